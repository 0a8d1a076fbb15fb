/*
 * Dispatch result pairing a task UID with a set of action identifier strings; being a HashSet, the
 * actions hold no duplicates and have no defined order.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.HashSet;

import net.customware.gwt.dispatch.shared.Result;

public class GetGanttContextMenuItemsResponse implements Result
{
    private String taskUID;
    private HashSet<String> actions;

    /** A default, no-arg constructor is needed for serialization. */
    public GetGanttContextMenuItemsResponse()
    {
    }

    public GetGanttContextMenuItemsResponse(String taskUID, HashSet<String> actions)
    {
        this.taskUID = taskUID;
        this.actions = actions;
    }

    public HashSet<String> getActions()
    {
        return actions;
    }

    public String getTaskUID()
    {
        return taskUID;
    }

    /**
     * Setters let the result be filled after construction, since the no-argument constructor
     * leaves both fields null.
     */
    public void setActions(HashSet<String> actions)
    {
        this.actions = actions;
    }

    public void setTaskUID(String taskUID)
    {
        this.taskUID = taskUID;
    }
}
