/*
 * Builds one chart Task from one DtObject. It first sets the UUID, title and metainfo that every
 * kind of row shares, then passes the task to the mapper the registry chooses for this context and
 * object, which fills the kind-specific fields.
 */
package ru.weldalix.workload.client.operator.content.gantt.task;

import com.solvavo.client.model.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.client.operator.content.gantt.task.mapper.TaskMappersRegistry;

/**
 * Фабрика задач
 */
@Singleton
public class TaskFactoryImpl implements TaskFactory
{
    @Inject
    private TaskMappersRegistry registry;

    @Override
    public Task create(GanttContentContext context, DtObject dto)
    {
        Task task = new Task();
        task.setUID(dto.getUUID());
        task.setName(dto.getTitle());
        // When the object has no metainfo, the task's metainfo stays null.
        task.setMetainfo(dto.getMetainfo() != null ? dto.getMetainfo().asString() : null);
        // getMapper throws when no mapper accepts the object, so no task is returned for it.
        registry.getMapper(context, dto).process(context, task, dto);
        return task;
    }

}
