/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the gwt-dispatch servlet.
 */
package ru.weldalix.example;

import net.customware.gwt.dispatch.server.Dispatch;
import net.customware.gwt.dispatch.server.standard.AbstractStandardDispatchServlet;
import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.ActionException;
import net.customware.gwt.dispatch.shared.DispatchException;
import net.customware.gwt.dispatch.shared.Result;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Сервлет gwt-dispatch: выполняет действия клиента диспатчем из контекста Spring веб-приложения; сообщение
 * исключения сервера доходит до пользователя
 */
public class DispatchServlet extends AbstractStandardDispatchServlet
{
    @Override
    protected Dispatch getDispatch()
    {
        return WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext()).getBean(Dispatch.class);
    }

    @Override
    public Result execute(Action<?> action) throws DispatchException
    {
        try
        {
            return super.execute(action);
        }
        catch (RuntimeException e)
        {
            throw new ActionException(e.getMessage());
        }
    }
}
