/*
 * Receives a request to drop the predecessor with this UID from the successor task.
 */
package com.solvavo.client.panel;

import com.solvavo.client.model.Task;

public interface RemovePredecessorLinkHandler
{
    void onRemovePredecessorLink(Task successor, String predecessorUID);
}
