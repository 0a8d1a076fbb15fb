/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

/**
 * Объект с UUID вида classId$number
 */
public interface IUUIDIdentifiable
{
    String getUUID();
}
