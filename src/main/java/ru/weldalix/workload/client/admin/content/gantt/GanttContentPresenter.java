/*
 * Admin presenter that shows a Gantt content block in the interface editor. On bind it runs the
 * base binding, then builds a tool panel presenter from the content's toolbar and puts its display
 * in the action bar. Last, it sets the caption, caption visibility and Gantt help text from the
 * content. Later calls to refreshDisplay repeat only the caption and help text steps. The tool
 * panel is not rebuilt.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import com.google.gwt.event.shared.EventBus;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ToolBarUtils;
import ru.weldalix.core.client.content.toolbar.ToolPanelContentPresenter;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.common.content.AbstractFlowContentPresenter;
import ru.weldalix.metainfoadmin.client.common.content.AdminContentFactory;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.WorkloadMessages;

public class GanttContentPresenter extends AbstractFlowContentPresenter<GanttContentDisplay, GanttContent, UIContext>
{
    @Inject
    private ToolBarUtils toolBarUtils;
    @Inject
    private AdminContentFactory contentFactory;
    @Inject
    private WorkloadMessages wmessages;

    @Inject
    public GanttContentPresenter(GanttContentDisplay display, EventBus eventBus)
    {
        super(display, eventBus, "GanttContent");
    }

    @Override
    public void refreshDisplay()
    {
        super.refreshDisplay();
        getDisplay().setCaption(metainfoUtils.getLocalizedValue(content.getCaption()));
        getDisplay().setCaptionVisible(content.isShowCaption(), true);
        getDisplay().setHelpText(wmessages.gantt());
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        bindToolPanel();
        // Called after the tool panel is attached, so the caption and help text are filled once
        // binding is complete.
        refreshDisplay();
    }

    private void bindToolPanel()
    {
        // The cast assumes the factory returns a tool panel presenter for toolbar content. Any
        // other result throws ClassCastException.
        ToolPanelContentPresenter<UIContext> toolPanelPresenter = (ToolPanelContentPresenter<UIContext>)contentFactory.build(
                toolBarUtils.create(content, context), context);
        getDisplay().bindActionBar(toolPanelPresenter.getDisplay());
        // The tool panel presenter is registered as a child of this presenter, not kept in a
        // field.
        registerChildPresenter(toolPanelPresenter);
    }

}
