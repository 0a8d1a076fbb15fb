/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

/**
 * Фабрика обработчиков действия (создается GIN)
 */
public interface ActionHandlerFactory<H extends ActionHandler>
{
    H create(ActionToolContext context);
}
