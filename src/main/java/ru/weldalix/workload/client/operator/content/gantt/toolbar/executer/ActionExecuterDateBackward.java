/*
 * Moves the Gantt window one step back in time. It shifts the start date in the shared content
 * settings and reloads the chart.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.inject.assistedinject.Assisted;

import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateBackward;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;

public class ActionExecuterDateBackward extends ActionExecuterGanttBase<ToolBarActionDateBackward>
{     
    @Inject
    DateIntervalHelper dateIntervalHelper;
    
    
    @Inject
    public ActionExecuterDateBackward(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        GanttContentSettings settings = getContext().getSettings();

        // The helper picks the step size from the current scale.
        Date startDate = dateIntervalHelper.dateBackward(settings.getScale(), settings.getStartDate());
        // The shifted date is then passed through adjustStartDate for the same scale before it is
        // stored.
        startDate = dateIntervalHelper.adjustStartDate(settings.getScale(), startDate);
        // Changes the settings object held by the Gantt context in place. It must happen before
        // refreshData so that the reload uses the new date.
        settings.setStartDate(startDate);
        
        getContext().getController().refreshData();
        
    }

}
