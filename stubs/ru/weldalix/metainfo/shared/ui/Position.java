/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Положение контента на форме
 */
public enum Position
{
    FULL, LEFT, RIGHT
}
