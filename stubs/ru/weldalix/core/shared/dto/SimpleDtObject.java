/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dto;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.metainfo.shared.ClassFqn;

public class SimpleDtObject implements DtObject, IsSerializable, Serializable
{
    private String uuid;
    private String title;
    private ClassFqn metainfo;
    private HashMap<String, Object> properties = new HashMap<String, Object>();

    public SimpleDtObject()
    {
    }

    public SimpleDtObject(String uuid, String title)
    {
        this(uuid, title, null);
    }

    public SimpleDtObject(String uuid, String title, ClassFqn metainfo)
    {
        this.uuid = uuid;
        this.title = title;
        this.metainfo = metainfo;
    }

    /**
     * Объекты равны, если равны их UUID
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof DtObject && uuid != null && uuid.equals(((DtObject)obj).getUUID());
    }

    @Override
    public ClassFqn getMetaClass()
    {
        return metainfo;
    }

    @Override
    public ClassFqn getMetainfo()
    {
        return metainfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(String code)
    {
        return (T)properties.get(code);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(String code, T defaultValue)
    {
        return properties.containsKey(code) ? (T)properties.get(code) : defaultValue;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getUUID()
    {
        return uuid;
    }

    @Override
    public int hashCode()
    {
        return uuid == null ? 0 : uuid.hashCode();
    }

    @Override
    public void put(String code, Object value)
    {
        properties.put(code, value);
    }

    public void setMetainfo(ClassFqn metainfo)
    {
        this.metainfo = metainfo;
    }

    @Override
    public void setProperty(String code, Object value)
    {
        properties.put(code, value);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUUID(String uuid)
    {
        this.uuid = uuid;
    }

    @Override
    public String toString()
    {
        return uuid + " " + title + " " + properties;
    }
}
