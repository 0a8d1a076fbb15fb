package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.solvavo.client.model.Task;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Маппер на преобразование данных в задачи
 */
public interface TaskMapper
{
    /**
     * Возможно ли применить маппер
     *
     * @param context - контекст
     * @param dto - объект
     * @return да / нет
     */
    boolean isPossible(GanttContentContext context, DtObject dto);

    /**
     * Обработать данные
     *
     * @param context - контекст
     * @param task - задача
     * @param dto - данные
     */
    void process(GanttContentContext context, Task task, DtObject dto);

}
