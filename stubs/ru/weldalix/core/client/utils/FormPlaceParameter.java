/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.utils;

/**
 * Значение атрибута, заполняемое на открываемой форме
 */
public class FormPlaceParameter
{
    private final String attribute;
    private final Object value;

    public FormPlaceParameter(String attribute, Object value)
    {
        this.attribute = attribute;
        this.value = value;
    }

    public String getAttribute()
    {
        return attribute;
    }

    public Object getValue()
    {
        return value;
    }
}
