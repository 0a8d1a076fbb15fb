/*
 * Stores the task's collapsed flag in the Gantt content settings, keyed by the task's UID, and
 * then has the controller refresh the data. The context must be a GanttContentContext, or the cast
 * throws.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Task;
import com.solvavo.client.panel.ExpandHandler;

import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

public class ResourceExpandAction extends GanttContentAction implements ExpandHandler
{
    /**
     * @see com.solvavo.client.panel.ExpandHandler#onExpand(com.solvavo.client.model.Task)
     */
    @Override
    public void onExpand(Task task)
    {
        ((GanttContentContext) context).getSettings().setResourceCollapsed(task.getUID(), task.isCollapsed());
        ((GanttContentContext) context).getController().refreshData();
    }
}
