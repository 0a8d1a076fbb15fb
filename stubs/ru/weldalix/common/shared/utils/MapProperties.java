/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.common.shared.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Значения атрибутов по кодам
 */
public class MapProperties implements IsSerializable, Serializable
{
    private HashMap<String, Object> properties = new HashMap<String, Object>();

    public Set<Map.Entry<String, Object>> entrySet()
    {
        return properties.entrySet();
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String code)
    {
        return (T)properties.get(code);
    }

    public boolean isEmpty()
    {
        return properties.isEmpty();
    }

    public void put(String code, Object value)
    {
        properties.put(code, value);
    }

    public void setAll(MapProperties other)
    {
        properties.putAll(other.properties);
    }

    public void setProperty(String code, Object value)
    {
        properties.put(code, value);
    }
}
