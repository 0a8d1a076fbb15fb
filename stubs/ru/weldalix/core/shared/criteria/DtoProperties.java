/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.criteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Какие свойства объектов загрузить (у стенда загружаются все)
 */
public class DtoProperties implements IsSerializable, Serializable
{
    private String code;
    private ArrayList<String> properties;

    public DtoProperties()
    {
    }

    public DtoProperties(String code, List<String> properties)
    {
        this.code = code;
        this.properties = new ArrayList<String>(properties);
    }
}
