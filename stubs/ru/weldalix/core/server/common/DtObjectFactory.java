/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Объект для клиента: UUID, название, тип и значения всех атрибутов его класса (ссылки - UUID)
 */
@Component
public class DtObjectFactory
{
    @Inject
    private MetainfoService metainfoService;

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
