/*
 * Runs GetGanttDataAction through the dispatcher and checks the flat row list it returns. Each
 * resource row is followed by its work rows, a show-more row stands where a limit cuts a list, and
 * the without-resource row comes last. The tests also check row properties and the holiday map.
 * titles and find read rows by title; find returns the first match. The last test saves its own
 * project and works in a committed transaction, and nothing removes them, so they stay in the
 * shared database for later tests.
 */
package ru.weldalix.workload.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.junit.Test;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.example.ExampleData;
import ru.weldalix.example.bo.Employee;
import ru.weldalix.example.bo.Project;
import ru.weldalix.example.bo.Work;
import ru.weldalix.workload.shared.dispatch.GetGanttDataAction;
import ru.weldalix.workload.shared.dispatch.GetGanttDataResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

public class GetGanttDataActionHandlerTest extends ServerTestSupport
{
    /**
     * Keeps the response order, so the comparison checks the row order as well as the rows.
     */
    private static List<String> titles(GetGanttDataResponse response)
    {
        List<String> result = new ArrayList<String>();
        for (DtObject dto : response.getValues())
        {
            result.add(dto.getTitle());
        }
        return result;
    }

    /**
     * Returns null when no row has the title, so a missing row shows up as a NullPointerException
     * at the next getProperty, not as an assertion message.
     */
    private static DtObject find(GetGanttDataResponse response, String title)
    {
        for (DtObject dto : response.getValues())
        {
            if (title.equals(dto.getTitle()))
            {
                return dto;
            }
        }
        return null;
    }

    @Test
    public void exampleCardShowsResourcesTheirWorksHolidaysAndLinks() throws Exception
    {
        GanttContentSettings settings = settings();
        GetGanttDataResponse response = DISPATCH.execute(new GetGanttDataAction(settings));

        // resources by title (the removed one left out), each followed by its works in start order (20 of them,
        // then a show-more row), the work outside the interval left out, 20 resources then a show-more row, the
        // without-resource row last (collapsed until the user expands it)
        List<String> expected = new ArrayList<String>(Arrays.asList("Иванов И.И.", "Проектирование",
                "Расчёт нагрузок", "Петров П.П.", "Чертежи", "Сидоров С.С.", "Приёмка", "Юдин Ю.Ю."));
        // Work titles carry two-digit numbers: i = 7 gives the title ending in 07, i = 12 the one
        // ending in 12.
        for (int i = 1; i <= 20; i++)
        {
            expected.add((i < 10 ? "Монтаж узла 0" : "Монтаж узла ") + i);
        }
        expected.add("Показать ещё работы");
        // Four named resources precede these 16, which makes the 20 resources before the show-more
        // row.
        for (int i = 1; i <= 16; i++)
        {
            expected.add((i < 10 ? "Яковлев Я.Я. 0" : "Яковлев Я.Я. ") + i);
        }
        expected.addAll(Arrays.asList("Показать ещё ресурсы", "Без ресурса"));
        assertEquals(expected, titles(response));

        DtObject ivanov = find(response, "Иванов И.И.");
        // The first resource's two works give a single busy interval, day 1 09:00 to day 4 18:00.
        assertEquals(Arrays.asList(Pair.create(at(1, 9), at(4, 18))), ivanov.getProperty("workIntervals"));
        assertFalse(settings.isResourceCollapsed(ivanov.getUUID()));

        DtObject loads = find(response, "Расчёт нагрузок");
        // A work row carries its case as metainfo, its deadline, the UUID of its resource row and
        // a colour string.
        assertEquals(ExampleData.TASK, loads.getMetainfo());
        assertEquals(at(5, 18), loads.getProperty("deadline"));
        assertEquals(ivanov.getUUID(), loads.getProperty("resource"));
        assertEquals("#4f81bd", loads.getProperty("IMAGE_AND_LABELS"));
        // previousWork holds a list of UUIDs, here the one work the drawing work follows.
        assertEquals(Arrays.asList(find(response, "Проектирование").getUUID()),
                find(response, "Чертежи").getProperty("previousWork"));

        Map<Pair<Date, Date>, Boolean> holidays = response.getHolidayIntervals();
        // One entry for each of the 14 header days; the value is true exactly when the day starts
        // on a Sunday (getDay 0) or a Saturday (6), in the default time zone.
        assertEquals(14, holidays.size());
        for (Map.Entry<Pair<Date, Date>, Boolean> entry : holidays.entrySet())
        {
            int weekDay = entry.getKey().getLeft().getDay();
            assertEquals(weekDay == 0 || weekDay == 6, entry.getValue());
        }
    }

    @Test
    public void resourcesAndWorksAreCutAtTheirLimitsWithShowMoreRows() throws Exception
    {
        // Two resources at most, one work for the first resource, and the without-resource row
        // expanded; the expected list traces through: first resource, 1 work, show-more works,
        // second resource, its work, show-more resources, without-resource row, its work.
        GanttContentSettings settings = settings().setResources(2).setResourceCollapsed("withoutResourceUuid", false);
        settings.setWorks(uuidOf("employee", "Иванов И.И."), 1);
        GetGanttDataResponse response = DISPATCH.execute(new GetGanttDataAction(settings));

        assertEquals(Arrays.asList("Иванов И.И.", "Проектирование", "Показать ещё работы", "Петров П.П.",
                "Чертежи", "Показать ещё ресурсы", "Без ресурса", "Согласование"), titles(response));
        // A show-more row belongs to a resource through its resource property; works without a
        // resource carry the without-resource row's UUID, the same key used for collapsing above.
        assertEquals(uuidOf("employee", "Иванов И.И."), find(response, "Показать ещё работы").getProperty(
                "resource"));
        assertEquals("withoutResourceUuid", find(response, "Согласование").getProperty("resource"));
    }

    @Test
    public void resourcesPastTwentyThreeWorksAreCollapsed() throws Exception
    {
        Long ivanovId = Long.valueOf(uuidId("employee", "Иванов И.И."));
        Long petrovId = Long.valueOf(uuidId("employee", "Петров П.П."));
        Long sidorovId = Long.valueOf(uuidId("employee", "Сидоров С.С."));
        Session session = SESSIONS.getCurrentSession();
        session.beginTransaction();
        Project project = new Project();
        project.setTitle("Большой проект");
        session.save(project);
        // Creates 28 works titled 100 to 127: indices 0–23 go to the first employee (24 works),
        // 24–26 to the second (3), 27 to the third (1).
        for (int i = 0; i < 28; i++)
        {
            work(session, project, session.load(Employee.class, i < 24 ? ivanovId : i < 27 ? petrovId : sidorovId),
                    "Работа " + (100 + i));
        }
        session.getTransaction().commit();

        // The card is the new project, so only its works are listed, while employees without works
        // in it still appear as resource rows.
        GanttContentSettings settings = new GanttContentSettings(DATA.getGanttContent(), new SimpleDtObject(project
                .getUUID(), project.getTitle(), ExampleData.PROJECT));
        // getTimezoneOffset gives minutes for the default zone on the window's first day.
        settings.setStartDate(day(0)).setEndDate(day(14)).setTimezoneOffset(day(0).getTimezoneOffset());
        settings.setHeaderIntervals(new ArrayList<Pair<Date, Date>>());
        GetGanttDataResponse response = DISPATCH.execute(new GetGanttDataAction(settings));

        // Иванов shows 20 of his 24 works and a show-more row; Петров comes after those 21 rows and stays
        // expanded; Сидоров comes after 24 and is collapsed, his busy interval still attached
        List<String> titles = titles(response);
        // Traced indices: 0 first resource, 1–20 its works 100–119, 21 show-more, 22 second
        // resource, 23–25 works 124–126, 26 third resource with no work row, then the next
        // resources.
        assertEquals(Arrays.asList("Иванов И.И.", "Работа 100"), titles.subList(0, 2));
        assertEquals(Arrays.asList("Работа 119", "Показать ещё работы", "Петров П.П.", "Работа 124", "Работа 125",
                "Работа 126", "Сидоров С.С.", "Юдин Ю.Ю.", "Яковлев Я.Я. 01"), titles.subList(20, 29));
        assertFalse(settings.isResourceCollapsed("employee$" + petrovId));
        assertTrue(settings.isResourceCollapsed("employee$" + sidorovId));
        assertEquals(1, ((List<?>)find(response, "Сидоров С.С.").getProperty("workIntervals")).size());
    }

    /**
     * Adds whole hours as fixed milliseconds to day(days); the long literal keeps the product in
     * long, and at(1, 9) is day(1) plus 32 400 000 ms.
     */
    private static Date at(int days, int hours)
    {
        return new Date(day(days).getTime() + hours * 3600000L);
    }

    /**
     * uuidOf returns "entity$id"; the part after the first '$' is the numeric id that session.load
     * needs.
     */
    private static String uuidId(String entity, String title)
    {
        String uuid = uuidOf(entity, title);
        return uuid.substring(uuid.indexOf('$') + 1);
    }

    /**
     * Every work made here is a task with the same window, day 2 09:00 to day 3 18:00, so only its
     * title and resource vary.
     */
    private static void work(Session session, Project project, Employee resource, String title)
    {
        Work work = new Work();
        work.setMetaCaseId("task");
        work.setTitle(title);
        work.setProject(project);
        work.setResource(resource);
        work.setStartDate(at(2, 9));
        work.setEndDate(at(3, 18));
        session.save(work);
    }
}
