/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.id;

import ru.weldalix.core.client.widgets.HasProperties.Property;

/**
 * Отладочные идентификаторы свойств: у виджета значения - части ids через точку, у строки свойства - с "-row"
 */
public class DebugIdBuilder
{
    public static void ensureDebugId(Property<?> property, String... ids)
    {
        StringBuilder id = new StringBuilder();
        for (String part : ids)
        {
            id.append(id.length() == 0 ? "" : ".").append(part);
        }
        property.getValueWidget().asWidget().ensureDebugId(id.toString());
        property.asWidget().ensureDebugId(id + "-row");
    }
}
