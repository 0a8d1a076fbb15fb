/*
 * Receives a request to make the task with this UID a predecessor of the successor.
 */
package com.solvavo.client.panel;

import com.solvavo.client.model.Task;

public interface AddPredecessorLinkHandler
{
    void onAddPredecessorLink(Task successor, String predecessorUID);
}
