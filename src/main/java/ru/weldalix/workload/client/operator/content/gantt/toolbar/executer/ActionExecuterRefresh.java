/*
 * Reloads the Gantt chart data with the current settings, unchanged.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.inject.assistedinject.Assisted;

import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionRefresh;

public class ActionExecuterRefresh extends ActionExecuterGanttBase<ToolBarActionRefresh>
{     
    @Inject
    public ActionExecuterRefresh(@Assisted ActionToolContext context)
    {
        super(context);
    }

    @Override
    public void execute(Set<DtObject> selectedObjects)
    {
        // The selection is ignored; only the controller's refresh is called.
        getContext().getController().refreshData();
        
    }

}
