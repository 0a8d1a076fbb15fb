/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Объект для клиента: UUID, название, тип и значения всех атрибутов его класса (ссылки - UUID), и значения
 * атрибутов с клиента
 */
@Component
public class DtObjectFactory
{
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private IPrefixObjectLoaderService loader;

    public DtObject create(IUUIDIdentifiable object)
    {
        MetaClass metaClass = metainfoService.getMetaClass(metainfoService.getClassFqn(object));
        BeanWrapperImpl wrapper = new BeanWrapperImpl(object);
        SimpleDtObject dto = new SimpleDtObject(object.getUUID(), (String)wrapper.getPropertyValue("title"),
                metaClass.getFqn());
        dto.setProperty("UUID", object.getUUID());
        for (Attribute attribute : metaClass.getAttributes())
        {
            dto.setProperty(attribute.getCode(), toClient(wrapper.getPropertyValue(attribute.getCode())));
        }
        return dto;
    }

    /**
     * Значение атрибута с клиента: ссылки (UUID) - загруженные объекты
     */
    @SuppressWarnings("rawtypes")
    public Object fromClient(Attribute attribute, Object value)
    {
        String type = attribute.getType().getCode();
        if ("object".equals(type))
        {
            Object uuid = value instanceof Collection ? (((Collection)value).isEmpty() ? null : ((Collection)value)
                    .iterator().next()) : value;
            return uuid == null ? null : loader.get((String)uuid);
        }
        if ("boLinks".equals(type))
        {
            Set<Object> objects = new HashSet<Object>();
            for (Object uuid : (Collection)value)
            {
                objects.add(loader.get((String)uuid));
            }
            return objects;
        }
        return value;
    }

    private Object toClient(Object value)
    {
        if (value instanceof IUUIDIdentifiable)
        {
            return ((IUUIDIdentifiable)value).getUUID();
        }
        if (value instanceof Collection)
        {
            ArrayList<Object> result = new ArrayList<Object>();
            for (Object item : (Collection<?>)value)
            {
                result.add(toClient(item));
            }
            return result;
        }
        return value instanceof Date ? new Date(((Date)value).getTime()) : value;
    }
}
