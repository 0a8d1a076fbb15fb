package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.google.inject.ImplementedBy;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Реестр мапперов для задач
 */
@ImplementedBy(TaskMappersRegistryImpl.class)
public interface TaskMappersRegistry
{
    /**
     * Получить маппер
     *
     * @param context - контекст
     * @param dto - данные
     * @return маппер
     */
    TaskMapper getMapper(GanttContentContext context, DtObject dto);

}
