/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

/**
 * Нет права на действие
 */
public class AuthorizeException extends RuntimeException
{
    public AuthorizeException()
    {
    }

    public AuthorizeException(String message)
    {
        super(message);
    }
}
