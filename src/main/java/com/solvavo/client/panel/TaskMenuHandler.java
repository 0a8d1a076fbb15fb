/*
 * Receives a menu request for a task with x and y positions and the controller that issued it.
 */
package com.solvavo.client.panel;

import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.model.Task;

public interface TaskMenuHandler
{
    void onTaskMenu(Task task, TaskActionController controller, int x, int y);
}
