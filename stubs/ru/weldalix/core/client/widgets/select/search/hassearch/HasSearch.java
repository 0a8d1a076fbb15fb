/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select.search.hassearch;

/**
 * Вид списка выбора с поиском по названию
 */
public interface HasSearch
{
}
