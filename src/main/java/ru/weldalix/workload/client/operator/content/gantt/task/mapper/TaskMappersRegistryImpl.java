/*
 * Chooses the TaskMapper for each DtObject by asking the injected mappers in a fixed order. The
 * first mapper whose isPossible returns true is used.
 */
package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Реестр мапперов для задач
 * 
 */
@Singleton
public class TaskMappersRegistryImpl implements TaskMappersRegistry
{

    private List<TaskMapper> mappers = Lists.newArrayList();

    @Inject
    public TaskMappersRegistryImpl(TaskResourceMapper resources, TaskWorkMapper works,
            TaskMoreResourcesMapper moreResources, TaskMoreWorksMapper moreWorks)
    {
        // Order matters: resource and work mappers are asked before the placeholder mappers. An
        // object matching an earlier mapper never reaches a later one.
        mappers.add(resources);
        mappers.add(works);
        mappers.add(moreResources);
        mappers.add(moreWorks);
    }

    @Override
    public TaskMapper getMapper(GanttContentContext context, DtObject dto)
    {
        for(TaskMapper mapper : mappers)
        {
            if(mapper.isPossible(context, dto))
            {
                return mapper;
            }
        }
        // Reached when no mapper accepts the object; the exception stops conversion of the whole
        // response in GanttDaoImpl.toTasks.
        throw new NullPointerException("Task Mapper Null");
    }

}
