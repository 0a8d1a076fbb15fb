/*
 * Dispatch result holding two maps keyed by resource UUID, one of works and one of date-pair
 * intervals. The DtObject overloads look a resource up by its UUID and never return null.
 */
package ru.weldalix.workload.shared.dispatch;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.dto.DtObject;

/**
 * Ответ, возвращаемый при помощи {@link GetGanttWorksAction}
 */
public class GetGanttWorksResponse implements Result
{
    private HashMap<String, ArrayList<DtObject>> works;
    private HashMap<String, ArrayList<Pair<Date, Date>>> workIntervals;

    public GetGanttWorksResponse(HashMap<String, ArrayList<DtObject>> works,
        HashMap<String, ArrayList<Pair<Date, Date>>> workIntervals)
    {
        this.works = works;
        this.workIntervals = workIntervals;
    }

    protected GetGanttWorksResponse()
    {
    }

    public HashMap<String, ArrayList<Pair<Date, Date>>> getWorkIntervals()
    {
        return workIntervals;
    }

    /**
     * Needs workIntervals set, as the protected constructor leaves it null. A missing key or null
     * value gives a new empty list each call; a stored list is the map's own, so changes to it
     * show in the map. Example: a resource whose UUID has no entry gets an empty list.
     */
    public ArrayList<Pair<Date, Date>> getWorkIntervals(DtObject resource)
    {
        ArrayList<Pair<Date, Date>> result = workIntervals.get(resource.getUUID());
        return result != null ? result : Lists.<Pair<Date, Date>> newArrayList();
    }

    public HashMap<String, ArrayList<DtObject>> getWorks()
    {
        return works;
    }

    /**
     * Same lookup over works, with the same empty-list fallback, and it needs works to be set.
     */
    public ArrayList<DtObject> getWorks(DtObject resource)
    {
        ArrayList<DtObject> result = works.get(resource.getUUID());
        return result != null ? result : Lists.<DtObject> newArrayList();
    }
}
