/*
 * Saves a drag or resize made on the chart. It compares the task's stored start, finish and
 * resource with the new values, and puts only the changed ones into a map keyed by the work
 * attribute codes from the content's work params. Permission is checked for exactly those
 * attributes, then the object is edited and the chart reloads. When nothing changed, the map is
 * empty and the action only reloads. Dates are sent as Timestamp, and the special resource marker
 * is sent as null.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Task;
import com.solvavo.client.panel.EditHandler;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gwt.event.shared.EventBus;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.metainfo.client.MetainfoServiceAsync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Редактирует маленький таск
 */
public class EditGanttWorkAction extends GanttContentAction implements EditHandler
{
    @Inject
    private ObjectService service;

    @Inject EventBus eventBus;

    @Inject
    MetainfoServiceAsync metainfoService;

    @Override
    public void onEdit(final Task task, final Date start, final Date finish, final String resource)
    {
        // Carries only UUID, title and metaclass, which the permission check and the edit need.
        final SimpleDtObject object = new SimpleDtObject();
        object.setUUID(task.getUID());
        object.setTitle(task.getName());
        object.setMetainfo(ClassFqn.parse(task.getMetainfo()));
        final MapProperties properties = new MapProperties();

        final WorkParams workParams = content.getWorkParams();

        final Map<String,Object> parameter2value = Maps.newHashMap();
        // The stored start is copied into a plain Date so the comparison uses milliseconds alone,
        // whatever the task's date subtype. An unchanged start adds no key. A start moved by one
        // day adds the start attribute with the new Timestamp.
        if( !ObjectUtils.equals(task.getStart() != null ? new Date(task.getStart().getTime()) : null, start) )
            parameter2value.put(workParams.getStartDate(), start != null ? new Timestamp(start.getTime()) : null);

        // Same rule for the finish date, keyed by the end-date attribute.
        if( !ObjectUtils.equals(task.getFinish() != null ? new Date(task.getFinish().getTime()) : null, finish) )
            parameter2value.put(workParams.getEndDate(), finish != null ? new Timestamp(finish.getTime()) : null);

        // The resource is compared with the task's parent. A move to another row therefore writes
        // the resource attribute.
        if( !ObjectUtils.equals(task.getParent(), resource) )
        {
            // "withoutResourceUuid" - специальное значение для задач без ресурсов
            String resourceProperty = resource.equals("withoutResourceUuid") ? null : resource;
            // For a task dropped on the row without a resource, null clears the resource
            // attribute.
            parameter2value.put(workParams.getResource(), resourceProperty);
        }
        // Reloading on failure comes from BasicGanttCallback, so a rejected drag snaps back on the
        // chart.
        service.checkEditAttrsPermissions(object, Lists.newArrayList(parameter2value.keySet()), new BasicGanttCallback<EmptyResult>(context)
        {
            @Override
            public void handleSuccess(EmptyResult result)
            {
                for( Map.Entry<String,Object> entry : parameter2value.entrySet() )
                {
                    properties.setProperty(entry.getKey(), entry.getValue());
                }

                // The map is empty when start, finish and resource are all unchanged.
                if( !properties.isEmpty() )
                {
                    service.editObject(object, properties, new BasicGanttCallback<DtObject>(context)
                    {
                        @Override
                        public void handleSuccess(DtObject value)
                        {
                            ((GanttContentContext)context).getController().refreshData();
                            // Reloads before the base success handling, just as the empty-map
                            // branch does.
                            super.handleSuccess(value);
                        }
                    });
                }
                else
                {
                    ((GanttContentContext)context).getController().refreshData();
                }
                super.handleSuccess(result);
            }
        });
    }
}
