/*
 * GWT Dispatch action carrying a task UID, the Gantt content and the current object as a DtObject,
 * answered with a GetGanttContextMenuItemsResponse.
 */
package ru.weldalix.workload.shared.dispatch;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GetGanttContextMenuItemsAction implements Action<GetGanttContextMenuItemsResponse>
{
    private String taskUID;
    private GanttContent content;
    private DtObject currentObject;

    /** A default, no-arg constructor is needed for serialization. */
    public GetGanttContextMenuItemsAction()
    {
    }

    /**
     * Takes the task UID first, though the fields are assigned in a different order; the
     * no-argument constructor leaves all three null.
     */
    public GetGanttContextMenuItemsAction(String taskUID, GanttContent content, DtObject currentObject)
    {
        this.content = content;
        this.taskUID = taskUID;
        this.currentObject = currentObject;
    }

    public GanttContent getContent()
    {
        return content;
    }

    public DtObject getCurrentObject()
    {
        return currentObject;
    }

    public String getTaskUID()
    {
        return taskUID;
    }
}
