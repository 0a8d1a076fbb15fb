/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

/**
 * Статус элемента справочника
 */
public enum State
{
    active
}
