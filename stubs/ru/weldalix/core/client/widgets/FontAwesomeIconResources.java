/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.gwt.resources.client.ClientBundle;

/**
 * Иконки Font Awesome
 */
public interface FontAwesomeIconResources extends ClientBundle
{
}
