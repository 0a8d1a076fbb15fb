/*
 * Maps an object of the configured work metaclass to a level-1 bar under its resource. It reads
 * start, end and optional deadline from the property codes in WorkParams and shifts each into the
 * client time zone. It also links predecessors and sets a colour when those properties are
 * configured.
 */
package ru.weldalix.workload.client.operator.content.gantt.task.mapper;

import com.solvavo.client.model.Task;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.client.common.TimeZoneRegistry;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Маппер для отображения работ
 */
@Singleton
public class TaskWorkMapper implements TaskMapper
{
    @Inject
    DateUtil dateUtil;
    @Inject
    TimeZoneRegistry timeZoneRegistry;

    @Override
    public boolean isPossible(GanttContentContext context, DtObject dto)
    {
        ClassFqn workMC = context.getSettings().getContent().getWorkParams().getWorkMetaClass();
        return workMC.isClassOf(dto.getMetaClass());
    }

    @Override
    public void process(GanttContentContext context, Task task, DtObject dto)
    {
        task.setResource(false);
        task.setLevel(1);
        WorkParams workParams = context.getSettings().getContent().getWorkParams();
        // Null is passed as the default for start and end; null dates are left unchanged by the
        // time-zone step.
        Date startDate = dto.getProperty(workParams.getStartDate(), null);
        Date endDate = dto.getProperty(workParams.getEndDate(), null);
        if(timeZoneRegistry.getClientTimeZone() != null)
        {
            if(startDate != null)
                startDate = dateUtil.getClientDate(startDate,
                        timeZoneRegistry.getClientTimeZone().getOffset(startDate));
            if(endDate != null)
                endDate = dateUtil.getClientDate(endDate, timeZoneRegistry.getClientTimeZone().getOffset(endDate));
        }
        task.setStart(startDate);
        task.setFinish(endDate);
        // The resource property gives the parent UUID; an empty string is passed as the default.
        task.setParent(dto.getProperty(workParams.getResource(), ""));
        // The deadline is set only when a deadline property is configured. If it is configured but
        // the object has no value, the deadline is set to null.
        if(!StringUtilities.isEmpty(workParams.getDeadline()))
        {
            Date deadline = dto.getProperty(workParams.getDeadline(), null);
            if(timeZoneRegistry.getClientTimeZone() != null && deadline != null)
                deadline = dateUtil.getClientDate(deadline,
                        timeZoneRegistry.getClientTimeZone().getOffset(deadline));
            task.setDeadline(deadline);
        }
        task.setOrder(1);
        String previous = workParams.getPreviousWork();
        if(!StringUtilities.isEmpty(previous))
        {
            // The property is cast unchecked to a list of UUID strings; each UUID becomes a
            // predecessor, in list order.
            for(String uuid : (List<String>)(List)dto.getProperty(previous, Collections.emptyList()))
                task.addPredecessor(uuid);
        }
        if(!StringUtilities.isEmpty(workParams.getStateColorPrs()))
        {
            // The colour is copied only when a state colour property is configured; null is passed
            // as the default.
            task.setColor(dto.getProperty(workParams.getStateColorPrs(), null));
        }
    }

}
