/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.gwt.resources.client.ClientBundle;

import ru.weldalix.core.client.css.ButtonsCss;

/**
 * Ресурсы виджетов платформы
 */
public interface WidgetResources extends ClientBundle
{
    @Source("buttons.css")
    ButtonsCss buttons();
}
