/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Параметры работ контента "Диаграмма Ганта": класс и типы работ, коды атрибутов
 */
public class WorkParams implements IsSerializable, Serializable
{
    private ClassFqn workMetaClass;
    private ArrayList<ClassFqn> workMetaClasses = new ArrayList<ClassFqn>();
    private boolean linkedWithCurrentObject;
    private String linkedAttribute;
    private String resource;
    private String startDate;
    private String endDate;
    private String deadline;
    private String previousWork;
    private String stateColorPrs;
    private String attributeGroup;

    WorkParams copy()
    {
        WorkParams copy = new WorkParams();
        copy.workMetaClass = workMetaClass;
        copy.workMetaClasses = new ArrayList<ClassFqn>(workMetaClasses);
        copy.linkedWithCurrentObject = linkedWithCurrentObject;
        copy.linkedAttribute = linkedAttribute;
        copy.resource = resource;
        copy.startDate = startDate;
        copy.endDate = endDate;
        copy.deadline = deadline;
        copy.previousWork = previousWork;
        copy.stateColorPrs = stateColorPrs;
        copy.attributeGroup = attributeGroup;
        return copy;
    }

    public String getAttributeGroup()
    {
        return attributeGroup;
    }

    public String getDeadline()
    {
        return deadline;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getLinkedAttribute()
    {
        return linkedAttribute;
    }

    public String getPreviousWork()
    {
        return previousWork;
    }

    public String getResource()
    {
        return resource;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getStateColorPrs()
    {
        return stateColorPrs;
    }

    public ClassFqn getWorkMetaClass()
    {
        return workMetaClass;
    }

    public List<ClassFqn> getWorkMetaClasses()
    {
        return workMetaClasses;
    }

    public boolean isLinkedWithCurrentObject()
    {
        return linkedWithCurrentObject;
    }

    public void setAttributeGroup(String attributeGroup)
    {
        this.attributeGroup = attributeGroup;
    }

    public void setDeadline(String deadline)
    {
        this.deadline = deadline;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setLinkedAttribute(String linkedAttribute)
    {
        this.linkedAttribute = linkedAttribute;
    }

    public void setLinkedWithCurrentObject(boolean linkedWithCurrentObject)
    {
        this.linkedWithCurrentObject = linkedWithCurrentObject;
    }

    public void setPreviousWork(String previousWork)
    {
        this.previousWork = previousWork;
    }

    public void setResource(String resource)
    {
        this.resource = resource;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setStateColorPrs(String stateColorPrs)
    {
        this.stateColorPrs = stateColorPrs;
    }

    public void setWorkMetaClass(ClassFqn workMetaClass)
    {
        this.workMetaClass = workMetaClass;
    }

    public void setWorkMetaClasses(List<ClassFqn> workMetaClasses)
    {
        this.workMetaClasses = new ArrayList<ClassFqn>(workMetaClasses);
    }
}
