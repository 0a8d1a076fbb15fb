/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

public interface HasClone
{
    Object clone();
}
