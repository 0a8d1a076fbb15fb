/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import com.google.inject.Inject;

/**
 * Создает обработчик действия для контекста
 */
public class ActionHandlerProvider<H extends ActionHandler>
{
    @Inject
    private ActionHandlerFactory<H> factory;

    public H get(ActionToolContext context)
    {
        return factory.create(context);
    }
}
