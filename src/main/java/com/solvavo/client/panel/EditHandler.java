package com.solvavo.client.panel;

import com.solvavo.client.model.Task;

import java.util.Date;

/**
 * Receives the start, finish and resource entered for a task.
 */
public interface EditHandler
{
    void onEdit(Task task, Date start, Date finish, String resource);
}
