/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.datepicker;

/**
 * Округление времени выбранной даты (у стенда время не округляется)
 */
public class TimeRoundingModeFeature
{
}
