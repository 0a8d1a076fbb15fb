/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

/**
 * Действие панели карточки (тип-метка, по которому GIN связывает обработчик и исполнителя)
 */
public abstract class ToolBarAction
{
}
