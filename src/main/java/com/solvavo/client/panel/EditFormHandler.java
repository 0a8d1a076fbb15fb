/*
 * Receives a request to open the edit form for a task.
 */
package com.solvavo.client.panel;

import com.solvavo.client.model.Task;

public interface EditFormHandler
{
    void onEditForm(Task task);
}
