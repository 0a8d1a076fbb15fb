/*
 * Decides whether the add-work toolbar action is available. It checks the Gantt context's
 * "AddObject" permission on the parent Gantt content, and it supplies itself as the only checker.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.common.base.Predicate;

import java.util.Collections;
import java.util.List;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.ContextCheckers;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionAddWork;

public class AddWorkActionContextCheckers
        extends ContextCheckers<ToolBarActionAddWork>
        implements Predicate<ActionToolContext>
{
    @Override
    public boolean apply(ActionToolContext context)
    {
        // Both casts assume the toolbar sits inside a Gantt content; any other parent throws
        // ClassCastException.
        GanttContentContext gantContext = (GanttContentContext) context.getParentContext();
        GanttContent content = (GanttContent) context.getParentContent();
        // The permission is checked on the content object, not on the selected rows.
        return gantContext.hasPermission(content, "AddObject");
    }

    @Override
    public List<Predicate<ActionToolContext>> get()
    {
        // Returns a list holding this single predicate, so the permission above is the only
        // condition.
        return Collections.singletonList(this);
    }

}
