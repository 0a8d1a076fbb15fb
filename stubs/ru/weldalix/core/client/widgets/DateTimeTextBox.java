/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.gwt.user.client.ui.TextBox;

/**
 * Поле ввода даты и времени
 */
public class DateTimeTextBox extends TextBox
{
}
