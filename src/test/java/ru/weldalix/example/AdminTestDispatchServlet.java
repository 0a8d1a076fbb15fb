package ru.weldalix.example;

import net.customware.gwt.dispatch.server.Dispatch;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The host example's dispatch servlet for the admin page's GWT tests: its own Spring context (own H2 database,
 * example data), so the forms the admin tests save stay out of the operator tests.
 */
public class AdminTestDispatchServlet extends DispatchServlet
{
    private static Dispatch dispatch;

    @Override
    protected synchronized Dispatch getDispatch()
    {
        if (dispatch == null)
        {
            dispatch = new AnnotationConfigApplicationContext(ServerConfig.class).getBean(Dispatch.class);
        }
        return dispatch;
    }
}
