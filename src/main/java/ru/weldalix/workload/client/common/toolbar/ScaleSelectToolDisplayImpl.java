/*
 * Single-choice select list that offers every Gantt scale; init binds the inherited list, styles
 * its widget and fills it, and the processing calls switch the widget off and on.
 */
package ru.weldalix.workload.client.common.toolbar;

import javax.inject.Inject;

import ru.weldalix.core.client.widgets.select.search.hassearch.HasSearch;
import ru.weldalix.core.client.widgets.select2.single.SingleSelectList;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.common.WorkloadResources;

public class ScaleSelectToolDisplayImpl extends SingleSelectList<GanttContent.Scale, HasSearch>
    implements ScaleSelectToolDisplay
{
    @Inject
    WorkloadResources resources;

    public void destroy()
    {
        removeFromParent();
    }

    @Override
    public void init()
    {
        super.bind();
        selectWidget.addStyleName(resources.workload().toolStyle());
        // Sets the popup's z-index to 4, so the drop-down is drawn above page elements that have a
        // lower stacking level.
        selectWidget.getPopup().getElement().getStyle().setZIndex(4);
        // Items are added in enum declaration order; their codes and titles come from the scale
        // extractors set up in ToolbarGinModule.
        addItems(GanttContent.Scale.values());
    }

    @Override
    public void startProcessing()
    {
        // The widget stays disabled until stopProcessing enables it again.
        selectWidget.setEnabled(false);
    }

    @Override
    public void stopProcessing()
    {
        selectWidget.setEnabled(true);
    }
}
