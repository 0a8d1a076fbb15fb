/*
 * Opens the context menu for a Gantt task. The injected presenter is unbound, loaded with the
 * task, the chart's task controller, the click coordinates and this action's context and content,
 * and then bound again.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.model.Task;
import com.solvavo.client.panel.TaskMenuHandler;

import javax.inject.Inject;

import ru.weldalix.workload.client.operator.content.gantt.actions.menu.GanttContextMenuPresenter;

public class TaskMenuAction extends GanttContentAction implements TaskMenuHandler
{

    @Inject
    GanttContextMenuPresenter ganttContextMenuPresenter;

    /**
     * @see com.solvavo.client.panel.TaskMenuHandler#onTaskMenu(com.solvavo.client.model.Task,
     *      com.solvavo.client.gantt.task.TaskActionController, int, int)
     */
    public void onTaskMenu(Task task, TaskActionController controller, int x, int y)
    {
        // The same injected presenter serves every click, so the binding left by the previous menu
        // is released first.
        ganttContextMenuPresenter.unbind();
        ganttContextMenuPresenter.init(task, controller, x, y, context, content);
        // init must come before this call, because the presenter's onBind reads the stored task,
        // content and context.
        ganttContextMenuPresenter.bind();
    }
}
