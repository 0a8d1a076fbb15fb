/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

import java.util.List;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ActionHandler;
import net.customware.gwt.dispatch.server.DefaultActionHandlerRegistry;
import net.customware.gwt.dispatch.server.SimpleDispatch;

import org.springframework.stereotype.Component;

/**
 * Диспатч со всеми обработчиками действий из контекста Spring
 */
@Component
public class DispatchImpl extends SimpleDispatch implements Dispatch
{
    public DispatchImpl()
    {
        super(new DefaultActionHandlerRegistry());
    }

    @Inject
    public void setActionHandlers(List<ActionHandler<?, ?>> handlers)
    {
        ((DefaultActionHandlerRegistry)getHandlerRegistry()).setActionHandlers(handlers);
    }
}
