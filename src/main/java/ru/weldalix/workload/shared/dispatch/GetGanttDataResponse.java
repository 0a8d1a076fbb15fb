/*
 * Dispatch result bundling the DtObject values, the GanttContentSettings and the holiday
 * intervals.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Ответ, возвращаемый при помощи {@link GetGanttDataAction}
 */
public class GetGanttDataResponse implements Result
{
    private ArrayList<DtObject> values;
    private GanttContentSettings settings;
    /**
     * LinkedHashMap keeps the intervals in insertion order when iterated. The map type matches
     * GetGanttHolidayIntervalsResponse, so one response's map can be passed into this constructor.
     */
    private LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals;

    public GetGanttDataResponse(ArrayList<DtObject> values, GanttContentSettings settings,
        LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals)
    {
        this.values = values;
        this.settings = settings;
        this.holidayIntervals = holidayIntervals;
    }

    /**
     * For serialization; leaves all three fields null.
     */
    protected GetGanttDataResponse()
    {
    }

    public LinkedHashMap<Pair<Date, Date>, Boolean> getHolidayIntervals()
    {
        return holidayIntervals;
    }

    public GanttContentSettings getSettings()
    {
        return settings;
    }

    public ArrayList<DtObject> getValues()
    {
        return values;
    }
}
