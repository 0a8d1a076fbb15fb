/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.bo.AbstractBO;
import ru.weldalix.core.shared.dispatch.GetObjectsOfClassAction;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Неархивные объекты класса (типа) по названию; имя сущности в HQL - идентификатор класса
 */
@Component
public class GetObjectsOfClassActionHandler
        extends TransactionalReadActionHandler<GetObjectsOfClassAction, SimpleResult<ArrayList<DtObject>>>
{
    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    @Override
    public SimpleResult<ArrayList<DtObject>> executeInTransaction(GetObjectsOfClassAction action,
            ExecutionContext context) throws DispatchException
    {
        ClassFqn fqn = action.getFqn();
        Query<?> query = sessionFactory.getCurrentSession().createQuery("from " + fqn.getId()
                + " o where o.removed = :removed" + (fqn.isCase() ? " and o.metaCaseId = :caseId" : "")
                + " order by o.title").setParameter("removed", false);
        if (fqn.isCase())
        {
            query.setParameter("caseId", fqn.getCase());
        }
        ArrayList<DtObject> result = new ArrayList<DtObject>();
        for (Object object : query.list())
        {
            AbstractBO bo = (AbstractBO)object;
            result.add(new SimpleDtObject(bo.getUUID(), bo.getTitle(), bo.getMetaClass()));
        }
        return new SimpleResult<ArrayList<DtObject>>(result);
    }
}
