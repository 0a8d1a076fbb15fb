/*
 * GWT Dispatch action whose result is a SimpleResult wrapping an ArrayList of ClassFqn. It carries
 * a Gantt content and a source object UUID, the same two inputs GanttContentHelper.getWorkCases
 * takes.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.ArrayList;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GetGanttAddWorkCasesAction implements Action<SimpleResult<ArrayList<ClassFqn>>>
{
    private GanttContent content;
    private String sourceUUID;

    /** A default, no-arg constructor is needed for serialization. */
    public GetGanttAddWorkCasesAction()
    {
    }

    public GetGanttAddWorkCasesAction(GanttContent content, String sourceUUID)
    {
        this.content = content;
        this.sourceUUID = sourceUUID;
    }

    public GanttContent getContent()
    {
        return content;
    }

    public String getSourceUUID()
    {
        return sourceUUID;
    }
}
