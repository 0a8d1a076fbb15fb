/*
 * Dispatch result carrying holiday intervals as an insertion-ordered map from date pairs to
 * Boolean flags.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.Date;
import java.util.LinkedHashMap;

import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.commons.shared.utils.Pair;

public class GetGanttHolidayIntervalsResponse implements Result
{
    /**
     * Has package access, so classes in this package can read or replace it directly as well as
     * through the getter.
     */
    LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals;

    public GetGanttHolidayIntervalsResponse()
    {
    }

    public GetGanttHolidayIntervalsResponse(LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals)
    {
        this.holidayIntervals = holidayIntervals;
    }

    public LinkedHashMap<Pair<Date, Date>, Boolean> getHolidayIntervals()
    {
        return holidayIntervals;
    }

}
