/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import java.util.Collection;

import ru.weldalix.core.client.widgets.select.search.hassearch.HasSearch;
import ru.weldalix.core.client.widgets.select2.multi.StringMultiSelectList;

/**
 * Выбор нескольких значений (кодов) из списка
 */
public class MultiSelectBoxProperty extends PropertyBase<Collection<String>, StringMultiSelectList<HasSearch>>
{
    public MultiSelectBoxProperty()
    {
        super(new StringMultiSelectList<HasSearch>());
    }
}
