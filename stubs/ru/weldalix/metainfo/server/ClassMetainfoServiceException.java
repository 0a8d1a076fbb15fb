/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

/**
 * Класс не найден в метаинформации
 */
public class ClassMetainfoServiceException extends RuntimeException
{
    public ClassMetainfoServiceException(String message)
    {
        super(message);
    }
}
