/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.objectloader;

/**
 * Загрузка объекта по UUID (classId$number)
 */
public interface IPrefixObjectLoaderService
{
    <T> T get(String uuid);
}
