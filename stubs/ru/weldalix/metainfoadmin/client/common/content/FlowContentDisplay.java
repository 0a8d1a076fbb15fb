/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import ru.weldalix.core.client.content.ContentDisplay;

/**
 * Контент на раскладке формы: название, подсказка, панель инструментов, кнопка изменения
 */
public interface FlowContentDisplay extends ContentDisplay
{
    HandlerRegistration addEditHandler(ClickHandler handler);

    void setHelpText(String text);
}
