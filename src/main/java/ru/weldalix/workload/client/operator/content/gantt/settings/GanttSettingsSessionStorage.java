package ru.weldalix.workload.client.operator.content.gantt.settings;

import com.google.inject.ImplementedBy;

import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Сержив для работы с настройками гантов в сессии
 */
@ImplementedBy(GanttSettingsSessionStorageImpl.class)
public interface GanttSettingsSessionStorage
{

    /**
     * Переопределить масштаб и начало таймлайна значениями, сохранёнными в сессии
     */
    public void overrideSettings(GanttContentSettings settings);

    /**
     * Сохранить масштаб и начало таймлайна в сессии
     */
    public void saveSettings(GanttContentSettings settings);

}
