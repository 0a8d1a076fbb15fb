package ru.weldalix.workload.client.operator.content.gantt.settings;

import com.google.web.bindery.autobean.shared.AutoBean;
import com.google.web.bindery.autobean.shared.AutoBeanFactory;

/**
 * Бин настроек гантов
 */
public interface GanttSettingsAutoBeanFactory extends AutoBeanFactory
{

    /**
     * Настройки
     */
    AutoBean<GanttSettingsStorageValue> settings();

}
