/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

/**
 * Настройка ссылается на то, чего нет в метаинформации
 */
public class CheckUsageException extends RuntimeException
{
    public CheckUsageException(String message)
    {
        super(message);
    }
}
