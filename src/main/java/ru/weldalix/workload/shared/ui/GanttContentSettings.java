/*
 * Holds the mutable view state of a Gantt chart: visible range and scale, content and current
 * object, resource count, per-resource work counts and collapse flags, header intervals and a
 * timezone offset. Range, scale and per-resource setters return the same instance so calls can be
 * chained. Getters hand out the stored dates and maps themselves. Equality and hashing consider
 * only range, scale, resource count and work counts.
 */
package ru.weldalix.workload.shared.ui;

import com.google.common.collect.Maps;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.HasClone;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.shared.Constants;

public class GanttContentSettings implements HasClone, IsSerializable
{
    private int resources;
    private GanttContent.Scale scale;
    private Date startDate;
    private Date endDate;
    private DtObject currentObject;
    private GanttContent content;
    private HashMap<String/* object attribute code of resource */, Integer> resourceWorks;
    /**
     * Collapse flag per resource key; a key with no entry is read as collapsed by
     * isResourceCollapsed.
     */
    private HashMap<String, Boolean> resourceState;
    /**
     * Stays null until setHeaderIntervals is called, since neither constructor creates it.
     */
    private ArrayList<Pair<Date, Date>> headerIntervals;
    private int timezoneOffset;

    public int getTimezoneOffset()
    {
        return timezoneOffset;
    }

    public void setTimezoneOffset(int timezoneOffset)
    {
        this.timezoneOffset = timezoneOffset;
    }

    /**
     * Starts with the default resource count from Constants and empty work and state maps, so
     * getWorks and isResourceCollapsed fall back to their defaults for every resource.
     */
    public GanttContentSettings()
    {
        resources = Constants.RESOURCES_SIZE;
        resourceWorks = Maps.newHashMap();
        resourceState = Maps.newHashMap();
    }

    public GanttContentSettings(GanttContent content, DtObject currentObject)
    {
        // Delegates first so the defaults and both maps exist before content and object are
        // attached.
        this();
        this.content = content;
        this.currentObject = currentObject;
    }

    @Override
    public GanttContentSettings clone()
    {
        // The work map is copied into a new map so changing works on the copy leaves the original
        // alone, while dates, content, current object and the header interval list are shared by
        // reference.
        GanttContentSettings copy = new GanttContentSettings();
        copy.scale = scale;
        copy.startDate = startDate;
        copy.endDate = endDate;
        copy.content = content;
        copy.currentObject = currentObject;
        copy.resources = resources;
        copy.resourceWorks = Maps.newHashMap(resourceWorks);
        copy.headerIntervals = headerIntervals;
        copy.timezoneOffset = timezoneOffset;

        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        GanttContentSettings other = (GanttContentSettings)obj;

        // These five fields match those hashed in hashCode; timezone offset, content, current
        // object, header intervals and collapse flags play no part.
        return ObjectUtils.equals(startDate, other.startDate) && ObjectUtils.equals(endDate, other.endDate)
               && ObjectUtils.equals(scale, other.scale) && ObjectUtils.equals(resources, other.resources)
               && ObjectUtils.equals(resourceWorks, other.resourceWorks);

    }

    public GanttContent getContent()
    {
        return content;
    }

    public DtObject getCurrentObject()
    {
        return currentObject;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public ArrayList<Pair<Date, Date>> getHeaderIntervals()
    {
        return headerIntervals;
    }

    public int getResources()
    {
        return resources;
    }

    /**
     * Returns the live map, so puts through it change this instance.
     */
    public HashMap<String, Boolean> getResourcesState()
    {
        return resourceState;
    }

    public HashMap<String, Integer> getResourceWorks()
    {
        return resourceWorks;
    }

    public GanttContent.Scale getScale()
    {
        return scale;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public int getWorks(String resource)
    {
        // Falls back to Constants.WORKS_SIZE only when the resource has no entry; an explicit
        // entry, even zero, is returned as is.
        return resourceWorks.containsKey(resource) ? resourceWorks.get(resource) : Constants.WORKS_SIZE;
    }

    @Override
    public int hashCode()
    {
        return ObjectUtils.hashCode(startDate, endDate, scale, resources, resourceWorks);
    }

    public boolean isResourceCollapsed(String resource)
    {
        // A missing or null entry counts as collapsed, so a resource reads as collapsed until
        // setResourceCollapsed(resource, false) is called for it.
        return resourceState.get(resource) != null ? resourceState.get(resource) : true;
    }

    public GanttContentSettings setEndDate(Date endDate)
    {
        // Stored as given, not copied, so later changes to the passed Date show through this
        // instance.
        this.endDate = endDate;

        return this;
    }

    public void setHeaderIntervals(ArrayList<Pair<Date, Date>> headerIntervals)
    {
        this.headerIntervals = headerIntervals;
    }

    public GanttContentSettings setResourceCollapsed(String resource, boolean collapsed)
    {
        resourceState.put(resource, collapsed);

        return this;
    }

    public GanttContentSettings setResources(int resources)
    {
        this.resources = resources;

        return this;
    }

    public GanttContentSettings setScale(GanttContent.Scale scale)
    {
        this.scale = scale;

        return this;
    }

    public GanttContentSettings setStartDate(Date startDate)
    {
        this.startDate = startDate;

        return this;
    }

    public GanttContentSettings setWorks(String resource, int works)
    {
        resourceWorks.put(resource, works);

        return this;
    }
}
