/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import ru.weldalix.core.client.widgets.select.search.hassearch.HasSearch;
import ru.weldalix.core.client.widgets.select2.single.StringSingleSelectList;

/**
 * Выбор одного значения (кода) из списка
 */
public class ListBoxProperty extends PropertyBase<String, StringSingleSelectList<HasSearch>>
{
    public ListBoxProperty()
    {
        super(new StringSingleSelectList<HasSearch>());
    }
}
