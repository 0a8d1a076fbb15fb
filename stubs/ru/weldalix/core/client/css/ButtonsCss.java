/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.css;

import com.google.gwt.resources.client.CssResource;

/**
 * Стили кнопок панели действий
 */
public interface ButtonsCss extends CssResource
{
    String addBtn();

    String dateBackward();

    String dateFastBackward();

    String dateFastForward();

    String dateForward();

    String refreshBtn();

    String zoomIn();

    String zoomOut();
}
