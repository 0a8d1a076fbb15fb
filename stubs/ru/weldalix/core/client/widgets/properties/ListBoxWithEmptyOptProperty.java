/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import ru.weldalix.core.client.widgets.select.search.hassearch.HasSearch;
import ru.weldalix.core.client.widgets.select2.single.StringSingleSelectList;

/**
 * Выбор одного значения (кода) из списка с пустым вариантом
 */
public class ListBoxWithEmptyOptProperty extends PropertyBase<String, StringSingleSelectList<HasSearch>>
{
    public ListBoxWithEmptyOptProperty()
    {
        super(new StringSingleSelectList<HasSearch>());
        valueWidget.setHasEmptyOption(true);
    }

    public void setDisable()
    {
        valueWidget.setEnabled(false);
    }
}
