/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.single.edit;

import ru.weldalix.dynaform.client.toolbar.single.ToolBarActionSingle;

/**
 * Редактирование объекта на форме
 */
public abstract class ToolBarActionEdit extends ToolBarActionSingle
{
}
