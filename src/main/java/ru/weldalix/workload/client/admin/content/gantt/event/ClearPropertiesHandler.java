/*
 * Listener for ClearPropertiesEvent. The event's dispatch calls it for each registered handler.
 */
package ru.weldalix.workload.client.admin.content.gantt.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Обработчик событий очистки свойств.
 */
public interface ClearPropertiesHandler extends EventHandler
{

    void onClearProperties(ClearPropertiesEvent event);
}
