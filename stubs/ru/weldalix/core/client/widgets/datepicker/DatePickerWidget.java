/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.datepicker;

import com.google.gwt.user.datepicker.client.DatePicker;

/**
 * Календарь выбора даты
 */
public class DatePickerWidget extends DatePicker
{
}
