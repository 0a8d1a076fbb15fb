/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

import java.util.ArrayList;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.dispatch.GetMetaClassesAction;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

/**
 * Метаинформация классов для клиента; облегченное описание - без атрибутов и групп
 */
@Component
public class GetMetaClassesActionHandler
        extends TransactionalReadActionHandler<GetMetaClassesAction, SimpleResult<ArrayList<MetaClassLite>>>
{
    @Inject
    private MetainfoService metainfoService;

    @Override
    public SimpleResult<ArrayList<MetaClassLite>> executeInTransaction(GetMetaClassesAction action,
            ExecutionContext context) throws DispatchException
    {
        ArrayList<MetaClassLite> result = new ArrayList<MetaClassLite>();
        switch (action.getKind())
        {
        case FULL:
            for (ClassFqn fqn : action.getFqns())
            {
                result.add(metainfoService.getMetaClass(fqn));
            }
            break;
        case LITE:
            for (ClassFqn fqn : action.getFqns())
            {
                result.add(lite(metainfoService.getMetaClass(fqn)));
            }
            break;
        case DESCENDANTS:
            for (ClassFqn fqn : metainfoService.getMetaClassDescendants(action.getFqns().get(0),
                    action.isIncludeSelf()))
            {
                result.add(lite(metainfoService.getMetaClass(fqn)));
            }
            break;
        default:
            for (MetaClass metaClass : metainfoService.getMetaClasses())
            {
                if (metaClass.getFqn().isClass())
                {
                    result.add(lite(metaClass));
                }
            }
        }
        return new SimpleResult<ArrayList<MetaClassLite>>(result);
    }

    private static MetaClassLite lite(MetaClass metaClass)
    {
        MetaClassLite lite = new MetaClassLite(metaClass.getFqn(), metaClass.getParent(), metaClass.getTitle());
        lite.setActive(metaClass.isActive());
        return lite;
    }
}
