package ru.weldalix.workload.client.operator.content.gantt.task;

import com.solvavo.client.model.Task;
import com.google.inject.ImplementedBy;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Фабрика задач
 */
@ImplementedBy(TaskFactoryImpl.class)
public interface TaskFactory
{
    /**
     * Создать задачу
     *
     * @param context - контекст
     * @param dto - данные
     * @return задача
     */
    Task create(GanttContentContext context, DtObject dto);

}
