package ru.weldalix.example;

import java.util.HashMap;
import java.util.Map;

import net.customware.gwt.dispatch.server.Dispatch;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The host example's dispatch servlet for the GWT tests: its Spring context (own H2 database, example data) is made
 * here, one for each servlet class, as the tests' web server has no Spring listener.
 */
public class TestDispatchServlet extends DispatchServlet
{
    private static final Map<Class<?>, Dispatch> DISPATCHES = new HashMap<Class<?>, Dispatch>();

    @Override
    protected Dispatch getDispatch()
    {
        synchronized (DISPATCHES)
        {
            if (!DISPATCHES.containsKey(getClass()))
            {
                DISPATCHES.put(getClass(), new AnnotationConfigApplicationContext(ServerConfig.class).getBean(
                        Dispatch.class));
            }
            return DISPATCHES.get(getClass());
        }
    }
}
