/*
 * Turns the placeholder object with UUID "showMoreResources" into a top-level service row. A click
 * on that row raises the resource limit in the shared context settings by
 * Constants.RESOURCES_INCREMENT and asks the controller to reload, so the next request carries the
 * larger limit.
 */
package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.solvavo.client.model.Task;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import javax.inject.Singleton;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.Constants;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Маппер для разворачики ещё ресурсов
 */
@Singleton
public class TaskMoreResourcesMapper implements TaskMapper
{

    @Override
    public boolean isPossible(GanttContentContext context, DtObject dto)
    {
        return "showMoreResources".equals(dto.getUUID());
    }

    @Override
    public void process(final GanttContentContext context, Task task, DtObject dto)
    {
        task.setServiceTask(true);
        // Level 0 is the same level TaskResourceMapper gives resource rows.
        task.setLevel(0);
        task.setClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                GanttContentSettings settings = context.getSettings();
                // The settings object is the one GanttDaoImpl sends to the service, so refreshData
                // picks up the new value.
                settings.setResources(settings.getResources() + Constants.RESOURCES_INCREMENT);
                context.getController().refreshData();
            }
        });

    }

}
