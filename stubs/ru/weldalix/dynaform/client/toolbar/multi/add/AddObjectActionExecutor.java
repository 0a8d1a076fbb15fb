/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.multi.add;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.ToolBarAction;
import ru.weldalix.dynaform.client.toolbar.executors.ActionExecutorImpl;

/**
 * Исполнитель добавления объекта
 */
public abstract class AddObjectActionExecutor<T extends ToolBarAction> extends ActionExecutorImpl<T>
{
    @Inject
    protected DispatchAsync dispatch;

    protected AddObjectActionExecutor(ActionToolContext context)
    {
        super(context);
    }
}
