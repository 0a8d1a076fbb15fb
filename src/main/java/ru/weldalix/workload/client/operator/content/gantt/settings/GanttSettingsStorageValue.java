package ru.weldalix.workload.client.operator.content.gantt.settings;

import java.util.Date;

import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * Значение настроек хранения для гантов
 * 
 */
public interface GanttSettingsStorageValue
{

    /**
     * Получить масштаб
     */
    GanttContent.Scale getScale();

    /**
     * Получить начало таймлайна
     */
    Date getStartDate();
}
