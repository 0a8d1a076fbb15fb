/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.metamodel.EntityType;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.hibernate.SessionFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.server.autorize.SimpleAuthorizationContext;
import ru.weldalix.core.server.bo.AbstractBO;
import ru.weldalix.core.server.common.DtObjectFactory;
import ru.weldalix.core.shared.AuthorizeException;
import ru.weldalix.core.shared.dispatch.AddObjectAction;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.wf.State;

/**
 * Добавляет объект типа, на который у пользователя есть право AddObject: начальный статус - первый статус
 * жизненного цикла, ссылки загружаются по UUID
 */
@Component
public class AddObjectActionHandler extends TransactionalActionHandler<AddObjectAction, SimpleResult<ArrayList<DtObject>>>
{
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
    public SimpleResult<ArrayList<DtObject>> executeInTransaction(AddObjectAction action, ExecutionContext context)
            throws DispatchException
    {
        ClassFqn fqn = action.getFqn();
        MetaClass metaClass = metainfoService.getMetaClass(fqn);
        if (!authorize.hasPermission(new SimpleAuthorizationContext(null, fqn), "AddObject"))
        {
            throw new AuthorizeException("Нет права на добавление объектов типа \"" + metaClass.getTitle() + "\"");
        }
        AbstractBO object = null;
        for (EntityType<?> entity : sessionFactory.getMetamodel().getEntities())
        {
            object = entity.getName().equals(fqn.getId()) ? (AbstractBO)BeanUtils.instantiateClass(entity
                    .getJavaType()) : object;
        }
        object.setMetaCaseId(fqn.getCase());
        List<State> states = metaClass.getWorkflow().getStates();
        object.setState(states.isEmpty() ? null : states.get(0).getCode());
        BeanWrapperImpl wrapper = new BeanWrapperImpl(object);
        for (Map.Entry<String, Object> entry : action.getProperties().entrySet())
        {
            wrapper.setPropertyValue(entry.getKey(), dtObjectFactory.fromClient(metaClass.getAttribute(entry
                    .getKey()), entry.getValue()));
        }
        sessionFactory.getCurrentSession().save(object);
        ArrayList<DtObject> result = new ArrayList<DtObject>();
        result.add(dtObjectFactory.create(object));
        return new SimpleResult<ArrayList<DtObject>>(result);
    }
}
