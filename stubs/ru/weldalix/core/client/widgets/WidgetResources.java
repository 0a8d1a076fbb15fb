/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;

import ru.weldalix.core.client.css.ButtonsCss;

/**
 * Ресурсы виджетов платформы
 */
public interface WidgetResources extends ClientBundle
{
    WidgetResources INSTANCE = GWT.create(WidgetResources.class);

    @Source("buttons.css")
    ButtonsCss buttons();

    @Source("form.css")
    FormCss form();
}
