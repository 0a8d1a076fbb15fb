/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import ru.weldalix.core.client.widgets.select.search.hassearch.HasSearch;
import ru.weldalix.core.client.widgets.select2.single.DtObjectSelectList;
import ru.weldalix.core.shared.dto.DtObject;

/**
 * Выбор объекта из списка
 */
public class DtObjectSelectProperty extends PropertyBase<DtObject, DtObjectSelectList<HasSearch>>
{
    public DtObjectSelectProperty()
    {
        super(new DtObjectSelectList<HasSearch>());
    }
}
