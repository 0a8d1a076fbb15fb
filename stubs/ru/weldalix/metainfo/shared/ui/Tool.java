/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Инструмент панели действий контента
 */
public abstract class Tool extends Content
{
}
