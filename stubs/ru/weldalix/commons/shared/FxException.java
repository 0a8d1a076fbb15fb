/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.commons.shared;

/**
 * Исключение с сообщением для пользователя
 */
public class FxException extends RuntimeException
{
    public FxException()
    {
    }

    public FxException(String message)
    {
        super(message);
    }
}
