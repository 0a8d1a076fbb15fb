/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.validation;

/**
 * Строка не длиннее 255 символов
 */
public class StringLengthValidator implements Validator<String>
{
    private static final int MAX_LENGTH = 255;

    @Override
    public String validate(String value)
    {
        return value != null && value.length() > MAX_LENGTH ? "Не более " + MAX_LENGTH + " символов." : null;
    }
}
