/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.validation;

import java.util.Collection;

/**
 * Значение должно быть указано
 */
public class NotEmptyValidator implements Validator<Object>
{
    @Override
    public String validate(Object value)
    {
        boolean empty = value == null || value instanceof String && ((String)value).trim().isEmpty()
                        || value instanceof Collection && ((Collection<?>)value).isEmpty();
        return empty ? "Поле должно быть заполнено." : null;
    }
}
