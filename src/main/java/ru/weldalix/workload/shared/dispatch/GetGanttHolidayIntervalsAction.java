/*
 * Dispatch action sending a service time string, a list of date-pair intervals and an integer
 * offset, answered with GetGanttHolidayIntervalsResponse.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.ArrayList;
import java.util.Date;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.commons.shared.utils.Pair;

/**
 * Действие, возвращающее данные, необходимые для отображения диаграммы Ганта.
 */
public class GetGanttHolidayIntervalsAction implements Action<GetGanttHolidayIntervalsResponse>
{
    private String serviceTime;
    private ArrayList<Pair<Date, Date>> intervals;
    //смещение таймзоны текущего пользователя
    private int timezoneOffset;

    public int getTimezoneOffset()
    {
        return timezoneOffset;
    }

    /**
     * Leaves timezoneOffset at 0 and the other two fields null.
     */
    public GetGanttHolidayIntervalsAction()
    {
    }

    /**
     * Argument order (serviceTime, timezoneOffset, intervals) differs from field order, so callers
     * must pass the offset second.
     */
    public GetGanttHolidayIntervalsAction(String serviceTime, int timezoneOffset, ArrayList<Pair<Date, Date>> intervals)
    {
        this.serviceTime = serviceTime;
        this.intervals = intervals;
        this.timezoneOffset = timezoneOffset;
    }

    public ArrayList<Pair<Date, Date>> getIntervals()
    {
        return intervals;
    }

    public String getServiceTime()
    {
        return serviceTime;
    }

}
