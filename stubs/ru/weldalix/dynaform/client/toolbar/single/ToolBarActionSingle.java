/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.single;

import ru.weldalix.dynaform.client.toolbar.ToolBarAction;

/**
 * Действие над объектом карточки
 */
public abstract class ToolBarActionSingle extends ToolBarAction
{
}
