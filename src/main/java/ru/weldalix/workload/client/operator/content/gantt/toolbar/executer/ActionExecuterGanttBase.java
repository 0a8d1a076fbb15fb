/*
 * Common base for Gantt toolbar executors. It exposes the toolbar's parent context as the Gantt
 * context that holds the settings and the controller.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.ToolBarAction;
import ru.weldalix.dynaform.client.toolbar.executors.ActionExecutorImpl;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

public abstract class ActionExecuterGanttBase<T extends ToolBarAction> extends ActionExecutorImpl<T>
{
    protected ActionExecuterGanttBase(ActionToolContext context)
    {
        super(context);
    }
    protected GanttContentContext getContext()
    {
        // The cast fails with ClassCastException if the toolbar's parent is not a
        // GanttContentContext.
        return (GanttContentContext) context.getParentContext();
    }
}
