/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.multi.add.bo;

import ru.weldalix.dynaform.client.toolbar.ToolBarAction;

/**
 * Добавление объекта
 */
public abstract class ToolBarActionAddBO extends ToolBarAction
{
}
