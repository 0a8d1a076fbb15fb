/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Тип ссылочного атрибута (object, boLinks, backBOLinks)
 */
public class ObjectAttributeType extends AttributeType
{
    public ObjectAttributeType()
    {
    }

    public ObjectAttributeType(String code, ClassFqn relatedMetaClass, String backLinkAttribute)
    {
        super(code, relatedMetaClass, backLinkAttribute);
    }
}
