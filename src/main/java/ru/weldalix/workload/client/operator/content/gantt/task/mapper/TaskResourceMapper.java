/*
 * Maps an object of the configured resource metaclass to a top-level resource row. It reads the
 * object's work intervals and shifts both bounds of each interval into the client time zone. It
 * then marks the row as a resource and takes the collapsed state from the settings. The row with
 * UUID "withoutResourceUuid" is flagged as a service task.
 */
package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.solvavo.client.model.Task;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.client.common.TimeZoneRegistry;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Маппер для отображения ресурса
 */
@Singleton
public class TaskResourceMapper implements TaskMapper
{

    @Inject
    DateUtil dateUtil;
    @Inject
    TimeZoneRegistry timeZoneRegistry;

    @Override
    public boolean isPossible(GanttContentContext context, DtObject dto)
    {
        ClassFqn resourceMC = context.getSettings().getContent().getResourceParams().getResourceMetaClass();
        return resourceMC.isSomeClass(dto.getMetaClass());
    }

    @Override
    public void process(GanttContentContext context, Task task, DtObject dto)
    {
        // An empty list is passed as the default, so an object without intervals yields a row with
        // no intervals.
        List<Pair<Date, Date>> intervals = dto.getProperty("workIntervals", Collections.<Pair<Date, Date>> emptyList());
        // Each bound is shifted with the offset at its own instant, so an interval crossing a
        // daylight-saving change gets two different offsets. Null bounds are skipped, and nothing
        // changes when no client time zone is set.
        for(Pair<Date, Date> interval : intervals)
            if(timeZoneRegistry.getClientTimeZone() != null)
            {
                if(interval.getLeft() != null)
                    interval.setLeft(dateUtil.getClientDate(interval.getLeft(),
                            timeZoneRegistry.getClientTimeZone().getOffset(interval.getLeft())));
                if(interval.getRight() != null)
                    interval.setRight(dateUtil.getClientDate(interval.getRight(),
                            timeZoneRegistry.getClientTimeZone().getOffset(interval.getRight())));
            }
        task.setResource(true);
        task.setLevel(0);
        task.setOrder(1);
        // Collapsed state is looked up per resource UUID in the settings, whose resource states
        // GanttDaoImpl merges after each load.
        task.setCollapsed(context.getSettings().isResourceCollapsed(dto.getUUID()));
        task.setIntervals(intervals);
        task.setStyle("green");
        task.setServiceTask(ObjectUtils.equals(dto.getUUID(), "withoutResourceUuid"));
    }

}
