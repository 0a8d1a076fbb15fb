/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.ITitled;

/**
 * Группа атрибутов класса
 */
public class AttributeGroup implements IsSerializable, Serializable, ITitled
{
    private String code;
    private String title;
    private ArrayList<Attribute> attributes = new ArrayList<Attribute>();

    public AttributeGroup()
    {
    }

    public AttributeGroup(String code, String title, List<Attribute> attributes)
    {
        this.code = code;
        this.title = title;
        this.attributes.addAll(attributes);
    }

    public List<String> getAttributeCodes()
    {
        List<String> result = new ArrayList<String>();
        for (Attribute attribute : attributes)
        {
            result.add(attribute.getCode());
        }
        return result;
    }

    public List<Attribute> getAttributes()
    {
        return attributes;
    }

    public String getCode()
    {
        return code;
    }

    public String getTitle()
    {
        return title;
    }
}
