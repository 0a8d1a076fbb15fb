/*
 * Marks each Gantt header interval as holiday or working by asking a service-time calculator how
 * much service time falls inside it. It loads the service-time catalog item and builds one
 * calculator for the server's current time zone. Both bounds of every interval are then shifted by
 * a time-zone correction before the calculator is queried. The result is a LinkedHashMap that
 * keeps the intervals in input order and maps each one to true when it holds no service time.
 */
package ru.weldalix.workload.server.spi.dispatch;

import java.util.Date;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.stereotype.Component;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.server.TimeZoneUtils;
import ru.weldalix.core.server.catalog.servicetime.ServiceTimeCatalogItem;
import ru.weldalix.core.server.catalog.servicetime.ServiceTimeCatalogUtils;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.server.timing.calculate.ITimingCalculator;
import ru.weldalix.core.shared.common.Formatters;
import ru.weldalix.workload.shared.dispatch.GetGanttHolidayIntervalsAction;
import ru.weldalix.workload.shared.dispatch.GetGanttHolidayIntervalsResponse;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Обработчик действия получения нерабочих интервалов
 */
@Component
public class GetGanttHolidayIntervalsActionHandler extends TransactionalActionHandler<GetGanttHolidayIntervalsAction, GetGanttHolidayIntervalsResponse>
{
    /** Утилита для работы с датами */
    @Inject
    DateUtil dateUtil;

    /** Сервис получения объектов по uuid */
    @Inject
    private IPrefixObjectLoaderService loader;

    /** Сервис для работы с сервисным временем */
    @Inject
    private ServiceTimeCatalogUtils serviceTimeUtils;

    /** Сервис для получения часового пояса на сервере */
    @Inject
    private TimeZoneUtils timeZoneUtils;

    /** Форматтеры */
    @Inject
    private Formatters formatters;

    @Override
    public GetGanttHolidayIntervalsResponse executeInTransaction(GetGanttHolidayIntervalsAction action, ExecutionContext context) throws DispatchException
    {
        LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals = new LinkedHashMap<Pair<Date, Date>, Boolean>();
        // The service-time UUID from the action is loaded as a catalog item; the calculator for it
        // is built once and reused for every interval.
        ServiceTimeCatalogItem serviceTimeCatalogItem = loader.get(action.getServiceTime());

        ITimingCalculator calculator = serviceTimeUtils.getCalculator(timeZoneUtils.getCurrentTimeZone(), serviceTimeCatalogItem);

        for (Pair<Date, Date> pair : action.getIntervals())
        {
            // The current moment is formatted in the server's time zone at minute precision and
            // parsed back; this value is used with both bounds of the interval.
            Date dateTimeZone = formatters.strToDateTime(formatters.formatDateTime(new Date(), timeZoneUtils.getCurrentTimeZone().getID(), "dd.MM.yyyy HH:mm"));
            // Date.getTimezoneOffset returns minutes. For example, an interval-start offset of
            // -180 and an action offset of -120 give -60, so both bounds move 60 minutes earlier.
            // The same shift, taken from the left bound, is applied to both ends.
            int timezoneOffsetDiff = pair.left.getTimezoneOffset() - action.getTimezoneOffset();
            Date startDate = dateUtil.addMinutes(dateUtil.getDateWitTimeDifference(pair.left, dateTimeZone), timezoneOffsetDiff);
            Date endDate = dateUtil.addMinutes(dateUtil.getDateWitTimeDifference(pair.right, dateTimeZone), timezoneOffsetDiff);

            calculator.setStartDate(startDate);
            calculator.setEndDate(endDate);

            long serviceTime = calculator.getServiceTime();
            // Zero service time means the whole interval is non-working (true); any positive
            // amount marks it false.
            if (serviceTime == 0)
            {
                holidayIntervals.put(pair, true);
            }
            else
            {
                holidayIntervals.put(pair, false);
            }

            // The end date is cleared after each query so that the reused calculator does not keep
            // this interval's bound.
            calculator.setEndDate(null);

        }

        // A pair that appears twice in the input keeps only its last result, because map keys are
        // unique.
        return new GetGanttHolidayIntervalsResponse(holidayIntervals);
    }

}
