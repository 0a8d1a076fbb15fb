/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.autorize;

import java.util.HashMap;
import java.util.Map;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.metainfo.shared.ClassFqn;

public class SimpleAuthorizationContext implements AuthorizationContext
{
    private final Object object;
    private final ClassFqn fqn;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public SimpleAuthorizationContext(Object object, ClassFqn fqn)
    {
        this.object = object;
        this.fqn = fqn;
    }

    @Override
    public Object get(String key)
    {
        return properties.get(key);
    }

    @Override
    public ClassFqn getFqn()
    {
        return fqn;
    }

    @Override
    public Object getObject()
    {
        return object;
    }

    public void put(String key, Object value)
    {
        properties.put(key, value);
    }

    public void setAll(MapProperties values)
    {
        if (values != null)
        {
            for (Map.Entry<String, Object> entry : values.entrySet())
            {
                properties.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
