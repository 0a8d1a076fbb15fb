/*
 * Turns the placeholder object with UUID "showMoreWorks" into a service row placed under one
 * resource. A click raises that resource's work limit by Constants.WORKS_INCREMENT and reloads the
 * data; other resources keep their limits.
 */
package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.solvavo.client.model.Task;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import javax.inject.Singleton;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.Constants;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Маппер для разворачики ещё задач
 */
@Singleton
public class TaskMoreWorksMapper implements TaskMapper
{
    @Override
    public boolean isPossible(GanttContentContext context, DtObject dto)
    {
        return "showMoreWorks".equals(dto.getUUID());
    }

    @Override
    public void process(final GanttContentContext context, Task task, DtObject dto)
    {
        WorkParams workParams = context.getSettings().getContent().getWorkParams();
        // Read once at mapping time and captured by the click handler; an empty string is passed
        // as the default.
        final String resource = dto.getProperty(workParams.getResource(), "");
        task.setServiceTask(true);
        // Level 1 and the resource as parent place this row among that resource's works, as
        // TaskWorkMapper does for real works.
        task.setLevel(1);
        task.setParent(resource);
        task.setClickHandler(new ClickHandler()
        {

            @Override
            public void onClick(ClickEvent event)
            {
                GanttContentSettings settings = context.getSettings();
                settings.setWorks(resource, settings.getWorks(resource) + Constants.WORKS_INCREMENT);
                context.getController().refreshData();
            }
        });
    }

}
