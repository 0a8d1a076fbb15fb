package ru.weldalix.example;

import net.customware.gwt.dispatch.server.Dispatch;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The host example's dispatch servlet for the GWT tests: its Spring context (own H2 database, example data) is made
 * here, as the tests' web server has no Spring listener.
 */
public class TestDispatchServlet extends DispatchServlet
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
