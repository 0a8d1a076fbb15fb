/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

/**
 * Выражение HQL: свойство источника или произвольное выражение
 */
public interface HColumn
{
    String getHQL();
}
