/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;
import net.customware.gwt.dispatch.shared.Result;

import org.hibernate.SessionFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.server.common.DtObjectFactory;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.shared.AuthorizeException;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dispatch.ObjectAction;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Загрузка, проверка прав на изменение атрибутов, изменение, удаление объектов и отвязка их от атрибута
 */
@Component
@SuppressWarnings({"rawtypes", "unchecked"})
public class ObjectActionHandler extends TransactionalActionHandler<ObjectAction<Result>, Result>
{
    @Inject
    private IPrefixObjectLoaderService loader;
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private AuthorizationService authorize;
    @Inject
    private DtObjectFactory dtObjectFactory;
    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    @Override
    public Result executeInTransaction(ObjectAction<Result> action, ExecutionContext context)
            throws DispatchException
    {
        List<String> uuids = action.getUuids();
        IHasMetaInfo object = loader.get(uuids.get(0));
        switch (action.getKind())
        {
        case GET:
            ArrayList<DtObject> result = new ArrayList<DtObject>();
            for (String uuid : uuids)
            {
                result.add(dtObjectFactory.create((IUUIDIdentifiable)loader.get(uuid)));
            }
            return new SimpleResult<ArrayList<DtObject>>(result);
        case CHECK_EDIT:
            checkEdit(object, action.getAttributes());
            return new EmptyResult();
        case EDIT:
            Set<String> codes = new HashSet<String>();
            for (Map.Entry<String, Object> entry : action.getProperties().entrySet())
            {
                codes.add(entry.getKey());
            }
            checkEdit(object, codes);
            for (Map.Entry<String, Object> entry : action.getProperties().entrySet())
            {
                setValue(object, entry.getKey(), entry.getValue());
            }
            return single(object);
        case DELETE:
            authorize.checkPermission(object, "DeleteObject");
            delete(object);
            return new EmptyResult();
        default:
            unlink(object, action.getAttributes().get(0), uuids.subList(1, uuids.size()));
            return single(object);
        }
    }

    private void checkEdit(IHasMetaInfo object, Collection<String> attributes)
    {
        for (String code : attributes)
        {
            if (!authorize.hasAttrPermission(object, code, true))
            {
                throw new AuthorizeException("Нет прав на изменение атрибута \"" + attribute(object, code).getTitle()
                                             + "\"");
            }
        }
    }

    private Attribute attribute(IHasMetaInfo object, String code)
    {
        return metainfoService.getMetaClass(object.getMetaClass()).getAttribute(code);
    }

    /**
     * Удаляет объект, предварительно очистив ссылки на него в атрибутах-ссылках других объектов
     */
    private void delete(IHasMetaInfo object)
    {
        String classId = object.getMetaClass().getId();
        for (MetaClass metaClass : metainfoService.getMetaClasses())
        {
            for (Attribute attribute : metaClass.getAttributes())
            {
                if (metaClass.getFqn().isClass() && "object".equals(attribute.getType().getCode())
                    && classId.equals(attribute.getType().getRelatedMetaClass().getId()))
                {
                    sessionFactory.getCurrentSession().createQuery("update " + metaClass.getFqn().getId() + " set "
                                                                   + attribute.getCode() + " = null where "
                                                                   + attribute.getCode() + " = :object")
                            .setParameter("object", object).executeUpdate();
                }
            }
        }
        sessionFactory.getCurrentSession().delete(object);
    }

    private void setValue(IHasMetaInfo object, String code, Object value)
    {
        new BeanWrapperImpl(object).setPropertyValue(code, dtObjectFactory.fromClient(attribute(object, code), value));
    }

    private Result single(IHasMetaInfo object)
    {
        ArrayList<DtObject> result = new ArrayList<DtObject>();
        result.add(dtObjectFactory.create((IUUIDIdentifiable)object));
        return new SimpleResult<ArrayList<DtObject>>(result);
    }

    /**
     * Убирает объекты из атрибута: для обратной ссылки очищает прямой атрибут каждого объекта
     */
    private void unlink(IHasMetaInfo parent, String code, List<String> uuids)
    {
        checkEdit(parent, Collections.singletonList(code));
        Attribute attribute = attribute(parent, code);
        for (String uuid : uuids)
        {
            Object linked = loader.get(uuid);
            if ("backBOLinks".equals(attribute.getType().getCode()))
            {
                new BeanWrapperImpl(linked).setPropertyValue((String)attribute.getType().getProperty("backLinkAttr"),
                        null);
            }
            else
            {
                ((Collection)new BeanWrapperImpl(parent).getPropertyValue(code)).remove(linked);
            }
        }
    }
}
