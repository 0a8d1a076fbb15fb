/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import ru.weldalix.core.client.content.toolbar.ActionHandler;

/**
 * Обработчик действия A панели карточки
 */
public interface DynaformActionHandler<A extends ToolBarAction> extends ActionHandler
{
}
