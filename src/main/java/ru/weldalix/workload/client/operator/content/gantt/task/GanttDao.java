package ru.weldalix.workload.client.operator.content.gantt.task;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.ImplementedBy;

import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * API доступа к данным для видов гантов
 */
@ImplementedBy(GanttDaoImpl.class)
public interface GanttDao
{

    /**
     * Получить данные
     * 
     * @param context - контекст
     * @param callback - коллбек
     */
    void getDAO(GanttContentContext context, AsyncCallback<GetGanttTasksResponse> callback);

}
