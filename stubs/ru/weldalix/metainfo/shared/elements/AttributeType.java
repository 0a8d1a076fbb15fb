/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Тип атрибута: код (date, dateTime, string, object, boLinks, backBOLinks, state ...), для ссылочных - класс,
 * на который ссылается атрибут, и для обратных ссылок - код прямого атрибута в том классе
 */
public class AttributeType implements IsSerializable, Serializable
{
    private String code;
    private ClassFqn relatedMetaClass;
    private String backLinkAttribute;
    private HashSet<ClassFqn> permittedTypes = new HashSet<ClassFqn>();

    public AttributeType()
    {
    }

    public AttributeType(String code)
    {
        this.code = code;
    }

    public AttributeType(String code, ClassFqn relatedMetaClass, String backLinkAttribute)
    {
        this.code = code;
        this.relatedMetaClass = relatedMetaClass;
        this.backLinkAttribute = backLinkAttribute;
    }

    @SuppressWarnings("unchecked")
    public <T extends AttributeType> T cast()
    {
        return (T)this;
    }

    public String getCode()
    {
        return code;
    }

    public Set<ClassFqn> getPermittedTypes()
    {
        return permittedTypes;
    }

    /**
     * Свойство типа: "backLinkAttr" - код прямого атрибута для обратной ссылки
     */
    public Object getProperty(String code)
    {
        return "backLinkAttr".equals(code) ? backLinkAttribute : null;
    }

    public ClassFqn getRelatedMetaClass()
    {
        return relatedMetaClass;
    }
}
