/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.gwt.resources.client.ClientBundle;

/**
 * Иконки платформы
 */
public interface IconResources extends ClientBundle
{
}
