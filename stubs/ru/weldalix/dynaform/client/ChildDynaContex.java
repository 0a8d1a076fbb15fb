/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client;

/**
 * Контекст, вложенный в контекст карточки
 */
public interface ChildDynaContex extends DynaContext
{
}
