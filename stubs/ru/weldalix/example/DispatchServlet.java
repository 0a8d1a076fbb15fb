/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the gwt-dispatch servlet.
 */
package ru.weldalix.example;

import net.customware.gwt.dispatch.server.spring.SpringStandardDispatchServlet;
import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.ActionException;
import net.customware.gwt.dispatch.shared.DispatchException;
import net.customware.gwt.dispatch.shared.Result;

/**
 * Сервлет gwt-dispatch: выполняет действия клиента диспатчем из контекста Spring; сообщение исключения сервера
 * доходит до пользователя
 */
public class DispatchServlet extends SpringStandardDispatchServlet
{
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
