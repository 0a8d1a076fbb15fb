/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.executors;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.ActionExecutor;
import ru.weldalix.dynaform.client.toolbar.ToolBarAction;

public abstract class ActionExecutorImpl<T extends ToolBarAction> implements ActionExecutor<T>
{
    protected final ActionToolContext context;

    protected ActionExecutorImpl(ActionToolContext context)
    {
        this.context = context;
    }
}
