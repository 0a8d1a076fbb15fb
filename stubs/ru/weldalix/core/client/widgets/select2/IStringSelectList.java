/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2;

/**
 * Список выбора со строковыми значениями (S - поиск по списку)
 */
public interface IStringSelectList<S>
{
    void addItem(String title, String value);

    void clear();
}
