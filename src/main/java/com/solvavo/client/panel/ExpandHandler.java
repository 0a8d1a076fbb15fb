/*
 * Receives a task right after its collapsed flag has been toggled.
 */
package com.solvavo.client.panel;

import com.solvavo.client.model.Task;

public interface ExpandHandler
{
    void onExpand(Task task);
}
