/*
 * Moves the Gantt window a large step forward. It updates the start date in the context's settings
 * and triggers a data reload.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.inject.assistedinject.Assisted;

import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateFastForward;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;

public class ActionExecuterDateFastForward extends ActionExecuterGanttBase<ToolBarActionDateFastForward>
{     
    @Inject
    DateIntervalHelper dateIntervalHelper;
    
    
    @Inject
    public ActionExecuterDateFastForward(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        GanttContentSettings settings = getContext().getSettings();
        
        // The fast step is computed from the current scale and start date; the selection argument
        // plays no part.
        Date startDate = dateIntervalHelper.dateFastForward(settings.getScale(), settings.getStartDate());
        // The shifted date is passed through adjustStartDate for the current scale before it
        // replaces the old value.
        startDate = dateIntervalHelper.adjustStartDate(settings.getScale(), startDate);
        settings.setStartDate(startDate);
        
        // The reload runs after the settings change, so it reads the new start date.
        getContext().getController().refreshData();
    }

}
