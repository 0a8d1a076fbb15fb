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
 * Параметры ресурсов контента "Диаграмма Ганта"
 */
public class ResourceParams implements IsSerializable, Serializable
{
    private ClassFqn resourceMetaClass;
    private ArrayList<ClassFqn> resourceMetaClasses = new ArrayList<ClassFqn>();
    private boolean resourceIsCurrentObject;
    private boolean linkedWithCurrentObject;
    private String linkedAttribute;
    private String attributeGroup;

    ResourceParams copy()
    {
        ResourceParams copy = new ResourceParams();
        copy.resourceMetaClass = resourceMetaClass;
        copy.resourceMetaClasses = new ArrayList<ClassFqn>(resourceMetaClasses);
        copy.resourceIsCurrentObject = resourceIsCurrentObject;
        copy.linkedWithCurrentObject = linkedWithCurrentObject;
        copy.linkedAttribute = linkedAttribute;
        copy.attributeGroup = attributeGroup;
        return copy;
    }

    public String getAttributeGroup()
    {
        return attributeGroup;
    }

    public String getLinkedAttribute()
    {
        return linkedAttribute;
    }

    public ClassFqn getResourceMetaClass()
    {
        return resourceMetaClass;
    }

    public List<ClassFqn> getResourceMetaClasses()
    {
        return resourceMetaClasses;
    }

    public boolean isLinkedWithCurrentObject()
    {
        return linkedWithCurrentObject;
    }

    public boolean isResourceIsCurrentObject()
    {
        return resourceIsCurrentObject;
    }

    public void setAttributeGroup(String attributeGroup)
    {
        this.attributeGroup = attributeGroup;
    }

    public void setLinkedAttribute(String linkedAttribute)
    {
        this.linkedAttribute = linkedAttribute;
    }

    public void setLinkedWithCurrentObject(boolean linkedWithCurrentObject)
    {
        this.linkedWithCurrentObject = linkedWithCurrentObject;
    }

    public void setResourceIsCurrentObject(boolean resourceIsCurrentObject)
    {
        this.resourceIsCurrentObject = resourceIsCurrentObject;
    }

    public void setResourceMetaClass(ClassFqn resourceMetaClass)
    {
        this.resourceMetaClass = resourceMetaClass;
    }

    public void setResourceMetaClasses(List<ClassFqn> resourceMetaClasses)
    {
        this.resourceMetaClasses = new ArrayList<ClassFqn>(resourceMetaClasses);
    }
}
