/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.HashSet;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.AbstractActionHandler;
import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.stereotype.Component;

import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.server.autorize.SimpleAuthorizationContext;
import ru.weldalix.core.shared.dispatch.CheckAddObjectPermissionAction;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Оставляет из переданных типов те, на которые у пользователя есть право
 */
@Component
public class CheckAddObjectPermissionActionHandler
        extends AbstractActionHandler<CheckAddObjectPermissionAction, SimpleResult<HashSet<ClassFqn>>>
{
    @Inject
    private AuthorizationService authorize;

    public CheckAddObjectPermissionActionHandler()
    {
        super(CheckAddObjectPermissionAction.class);
    }

    @Override
    public SimpleResult<HashSet<ClassFqn>> execute(CheckAddObjectPermissionAction action, ExecutionContext context)
            throws DispatchException
    {
        HashSet<ClassFqn> result = new HashSet<ClassFqn>();
        for (ClassFqn fqn : action.getCases())
        {
            SimpleAuthorizationContext authContext = new SimpleAuthorizationContext(null, fqn);
            authContext.setAll(action.getProperties());
            if (authorize.hasPermission(authContext, action.getPermission()))
            {
                result.add(fqn);
            }
        }
        return new SimpleResult<HashSet<ClassFqn>>(result);
    }

    @Override
    public void rollback(CheckAddObjectPermissionAction action, SimpleResult<HashSet<ClassFqn>> result,
            ExecutionContext context)
    {
    }
}
