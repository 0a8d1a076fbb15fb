/*
 * Base of the server tests: one static Spring context built from the host example's ServerConfig
 * when the class is first loaded, and the beans taken from it. Every subclass and test method in
 * the JVM shares them. Helpers build the example project card, dates counted from the example's
 * today, Gantt settings for a two-week window, and "entity$id" UUIDs looked up by title. The
 * context and its database are never reset, so a change made by one test remains for the next
 * unless that test reverts it.
 */
package ru.weldalix.workload.server;

import java.util.ArrayList;
import java.util.Date;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import net.customware.gwt.dispatch.server.Dispatch;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.example.ExampleData;
import ru.weldalix.example.ServerConfig;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * One Spring context of the host example (H2 in memory, example data) for all server tests.
 */
public abstract class ServerTestSupport
{
    /**
     * Built in the static initializer, so a failure here fails every subclass at load.
     */
    protected static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext(
            ServerConfig.class);
    protected static final Dispatch DISPATCH = CONTEXT.getBean(Dispatch.class);
    protected static final ExampleData DATA = CONTEXT.getBean(ExampleData.class);
    protected static final AuthorizationService AUTHORIZE = CONTEXT.getBean(AuthorizationService.class);
    protected static final SessionFactory SESSIONS = CONTEXT.getBean(SessionFactory.class);

    /**
     * The example project as the DtObject that actions take for the current card.
     */
    protected static DtObject card()
    {
        return new SimpleDtObject(DATA.getProject().getUUID(), DATA.getProject().getTitle(), ExampleData.PROJECT);
    }

    /**
     * Shifts the example's today by whole days through DateUtil; day(14) is two weeks on.
     */
    protected static Date day(int days)
    {
        return new DateUtil().addDays(DATA.getToday(), days);
    }

    /**
     * Settings of the example card's content for two weeks from today, one header interval a day.
     */
    protected static GanttContentSettings settings()
    {
        GanttContentSettings settings = new GanttContentSettings(DATA.getGanttContent(), card());
        settings.setScale(DATA.getGanttContent().getScale()).setStartDate(day(0)).setEndDate(day(14));
        settings.setTimezoneOffset(day(0).getTimezoneOffset());
        ArrayList<Pair<Date, Date>> intervals = new ArrayList<Pair<Date, Date>>();
        // Interval i runs from day(i) to 1 ms before day(i + 1), so neighbouring days touch
        // without overlapping.
        for (int i = 0; i < 14; i++)
        {
            intervals.add(Pair.create(day(i), new Date(day(i + 1).getTime() - 1)));
        }
        settings.setHeaderIntervals(intervals);
        return settings;
    }

    /**
     * Looks the object up by title in its own committed transaction; uniqueResult throws when two
     * objects share the title, and no match gives "entity$null".
     */
    protected static String uuidOf(String entity, String title)
    {
        SESSIONS.getCurrentSession().beginTransaction();
        try
        {
            Object id = SESSIONS.getCurrentSession()
                    .createQuery("select o.id from " + entity + " o where o.title = :title")
                    .setParameter("title", title).uniqueResult();
            return entity + "$" + id;
        }
        finally
        {
            SESSIONS.getCurrentSession().getTransaction().commit();
        }
    }
}
