/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;

/**
 * Фабрика исполнителей действия A (создается GIN)
 */
public interface ActionExecutorFactory<A extends ToolBarAction>
{
    ActionExecutor<A> create(ActionToolContext context);
}
