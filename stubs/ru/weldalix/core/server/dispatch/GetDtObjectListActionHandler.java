/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.hibernate.SessionFactory;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.common.DtObjectFactory;
import ru.weldalix.core.server.filters.Filters;
import ru.weldalix.core.server.hquery.HCriteria;
import ru.weldalix.core.server.hquery.HHelper;
import ru.weldalix.core.server.hquery.HOrder;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.dispatch.GetDtObjectListAction;
import ru.weldalix.core.shared.dispatch.GetDtObjectListResponse;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.server.MetainfoService;

/**
 * Объекты класса, подходящие под фильтры условий, по названию
 */
@Component
public class GetDtObjectListActionHandler
        extends TransactionalReadActionHandler<GetDtObjectListAction, GetDtObjectListResponse>
{
    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private Filters filters;
    @Inject
    private DtObjectFactory dtObjectFactory;

    @Override
    public GetDtObjectListResponse executeInTransaction(GetDtObjectListAction action, ExecutionContext context)
            throws DispatchException
    {
        HCriteria criteria = HHelper.create().addSource(action.getCriteria().getFqn().toString());
        criteria.addOrder(HOrder.asc(criteria.getProperty("title")));
        filters.createHandler(metainfoService.getMetaClass(action.getCriteria().getFqn()),
                action.getCriteria().getFilters()).applyToCriteria(criteria);
        List<DtObject> objects = new ArrayList<DtObject>();
        for (Object object : criteria.createQuery(sessionFactory.getCurrentSession()).list())
        {
            objects.add(dtObjectFactory.create((IUUIDIdentifiable)object));
        }
        return new GetDtObjectListResponse(objects);
    }
}
