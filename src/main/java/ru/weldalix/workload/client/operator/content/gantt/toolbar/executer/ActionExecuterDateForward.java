/*
 * Moves the Gantt window one step forward. It changes the start date in the shared settings and
 * then reloads the chart.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.inject.assistedinject.Assisted;

import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateForward;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;

public class ActionExecuterDateForward extends ActionExecuterGanttBase<ToolBarActionDateForward>
{     
    @Inject
    DateIntervalHelper dateIntervalHelper;
    
    
    @Inject
    public ActionExecuterDateForward(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        GanttContentSettings settings = getContext().getSettings();
        
        // The step length follows the scale currently stored in the settings.
        Date startDate = dateIntervalHelper.dateForward(settings.getScale(), settings.getStartDate());
        // The result goes through adjustStartDate for the same scale, as in the other date-shift
        // executors.
        startDate = dateIntervalHelper.adjustStartDate(settings.getScale(), startDate);
        settings.setStartDate(startDate);
        
        // Must follow setStartDate; refreshing first would reload the old period.
        getContext().getController().refreshData();
        
    }

}
