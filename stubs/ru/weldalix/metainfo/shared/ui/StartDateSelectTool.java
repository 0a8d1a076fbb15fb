/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Инструмент выбора даты начала диаграммы
 */
public class StartDateSelectTool extends Tool
{
}
