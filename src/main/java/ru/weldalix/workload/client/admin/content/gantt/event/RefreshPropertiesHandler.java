/*
 * Listener for RefreshPropertiesEvent. The event's dispatch calls it for each registered handler.
 */
package ru.weldalix.workload.client.admin.content.gantt.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Обработчик событий обновления свойств.
 */
public interface RefreshPropertiesHandler extends EventHandler
{

    void onRefreshProperties(RefreshPropertiesEvent event);

}
