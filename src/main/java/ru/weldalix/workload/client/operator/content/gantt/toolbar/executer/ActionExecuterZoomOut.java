/*
 * Moves the Gantt scale one level toward the last constant of GanttContent.Scale. It adjusts the
 * stored start date for the new scale and then reloads the data.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.inject.assistedinject.Assisted;

import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionZoomOut;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;

public class ActionExecuterZoomOut extends ActionExecuterGanttBase<ToolBarActionZoomOut>
{     
    @Inject
    DateIntervalHelper dateIntervalHelper;
    
    
    @Inject
    public ActionExecuterZoomOut(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        GanttContentSettings settings = getContext().getSettings();
        
        int ordinal = settings.getScale().ordinal();
        // The index is clamped at the last index: with four scales, ordinal 1 gives 2, and ordinal
        // 3 stays 3, so zooming out at the coarsest scale changes nothing in the scale.
        int index = ordinal < GanttContent.Scale.values().length - 1? ordinal + 1 : ordinal;
        
        GanttContent.Scale scale = GanttContent.Scale.values()[index];
        
        // The adjusted date is computed with the new scale, so the date may move even when the
        // scale is already at its limit.
        settings
        .setScale(scale)
        .setStartDate(dateIntervalHelper.adjustStartDate(scale, settings.getStartDate()));
        
        // The reload runs after both setters, so it sees the final scale and date.
        getContext().getController().refreshData();
        
    }

}
