/*
 * Builds the whole Gantt data set for one request by dispatching three sub-actions: resources,
 * works per resource and holiday intervals derived from the service time. It then decides which
 * resources start collapsed and writes those flags into the settings object that goes back in the
 * response. Finally it flattens everything into one list in which each resource is followed by its
 * works unless collapsed. Each stage is timed with a Spring StopWatch, whose summary is logged at
 * debug level.
 */
package ru.weldalix.workload.server.spi.dispatch;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.Dispatch;
import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.workload.shared.Constants;
import ru.weldalix.workload.shared.dispatch.GetGanttDataAction;
import ru.weldalix.workload.shared.dispatch.GetGanttDataResponse;
import ru.weldalix.workload.shared.dispatch.GetGanttHolidayIntervalsAction;
import ru.weldalix.workload.shared.dispatch.GetGanttHolidayIntervalsResponse;
import ru.weldalix.workload.shared.dispatch.GetGanttResourcesAction;
import ru.weldalix.workload.shared.dispatch.GetGanttWorksAction;
import ru.weldalix.workload.shared.dispatch.GetGanttWorksResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Обработчик Действия получения данных по работам объекта
 */
@Component
public class GetGanttDataActionHandler extends TransactionalReadActionHandler<GetGanttDataAction, GetGanttDataResponse>
{
    /**
     * Логгер
     */
    private static final Logger LOG = LoggerFactory.getLogger(GetGanttDataActionHandler.class);
    /**
     * Сервис диспатча для получения ресурсов
     */
    @Inject
    private Dispatch dispatch;

    @Override
    public GetGanttDataResponse executeInTransaction(GetGanttDataAction action, ExecutionContext context)
            throws DispatchException
    {
        // Spring StopWatch allows one running task at a time, so every start below is paired with
        // a stop before the next start.
        StopWatch sw = new StopWatch("GetGanttDataActionHandler");

        sw.start("get all resources");
        // данные по ресурсам
        List<DtObject> resources =
                ((SimpleResult<ArrayList<DtObject>>)dispatch.execute(new GetGanttResourcesAction(action.getSettings())))
                .get();
        sw.stop();
        sw.start("get all works");
        GetGanttWorksResponse worksInfo =
                (GetGanttWorksResponse)dispatch.execute(new GetGanttWorksAction(action.getSettings()));
        sw.stop();
        // getSirviceTime is the content's service-time UUID; when it is empty, no holiday lookup
        // is dispatched.
        String serviceTime = action.getSettings().getContent().getSirviceTime();
        ArrayList<Pair<Date, Date>> headerIntervals = action.getSettings().getHeaderIntervals();

        sw.start("get holidayItervals");
        LinkedHashMap<Pair<Date, Date>, Boolean> holidayInterval = getHolidayIntervals(serviceTime,
                                                                                       action.getSettings().getTimezoneOffset(),
                                                                                       headerIntervals);
        sw.stop();
        // сеттингс нужон, что бы свернуть все работы у ресурсов если число работ больше 23
        GanttContentSettings settings = action.getSettings();
        // This must run before the loop below, because the loop reads the collapse flags it sets.
        fillCollapsed(settings, resources, worksInfo);

        // Resources whose metainfo is not of this class are passed through alone, without works or
        // workIntervals.
        ClassFqn resourceClassFqn = settings.getContent().getResourceParams().getResourceMetaClass();
        sw.start("create response");
        ArrayList<DtObject> responseObjects = Lists.newArrayList();
        for (DtObject resource : resources)
        {
            responseObjects.add(resource);
            // если класс ресурса не является его наследником, то ниже код не выполняется, так чтоб не было падений
            // если вдруг такое случится
            if (resourceClassFqn.isSomeClass(resource.getMetainfo()))
            {
                // A collapsed resource contributes only its own row; its works are left out of the
                // list.
                if (!settings.isResourceCollapsed(resource.getUUID()))
                {
                    responseObjects.addAll(worksInfo.getWorks(resource));
                }
                // The work intervals are attached even when the resource is collapsed, so its row
                // still carries them.
                resource.put("workIntervals", worksInfo.getWorkIntervals(resource));
            }
        }

        sw.stop();
        // The check avoids building the prettyPrint string when debug logging is off.
        if (LOG.isDebugEnabled())
        {
            LOG.debug("\n" + sw.prettyPrint());
        }
        // The returned settings carry the collapse flags set by fillCollapsed.
        return new GetGanttDataResponse(responseObjects, action.getSettings(), holidayInterval);
    }

    /**
     * Collapses resources once the works of the resources before them pass Constants.PAGE_TASKS.
     * count is the running total of works seen so far. With a limit of 15 and three resources of
     * 10 works each, the counts are 0, 10 and 20, so only the third is collapsed. The resource
     * that crosses the limit stays expanded, and a total exactly equal to the limit does not
     * collapse.
     */
    private void fillCollapsed(GanttContentSettings settings, List<DtObject> resources, GetGanttWorksResponse worksInfo)
    {
        int count = 0;
        for (DtObject resource : resources)
        {
            // The "withoutResourceUuid" row gets no flag, and its works are not added to the
            // count.
            if ("withoutResourceUuid".equals(resource.getUUID()))
                continue;
            settings.setResourceCollapsed(resource.getUUID(), count > Constants.PAGE_TASKS);
            count += worksInfo.getWorks(resource).size();
        }
    }

    /**
     * Возвращает нерабочие интервалы
     * @param serviceTimeUUID сервисное время
     * @throws DispatchException
     */
    private LinkedHashMap<Pair<Date, Date>, Boolean> getHolidayIntervals(String serviceTimeUUID,
                                                                         int timezoneOffset,
                                                                         ArrayList<Pair<Date, Date>> headerIntervals)
            throws DispatchException
    {
        // The holiday sub-action is dispatched only when a service time is set.
        if (!StringUtilities.isEmpty(serviceTimeUUID))
        {
            GetGanttHolidayIntervalsResponse holidayIntervals =
                    (GetGanttHolidayIntervalsResponse)dispatch
                    .execute(
                             new GetGanttHolidayIntervalsAction(serviceTimeUUID, timezoneOffset, headerIntervals));
            return holidayIntervals.getHolidayIntervals();
        }
        // Without a service time an empty map is returned, so the response never carries null
        // here.
        return new LinkedHashMap<Pair<Date, Date>, Boolean>();
    }
}
