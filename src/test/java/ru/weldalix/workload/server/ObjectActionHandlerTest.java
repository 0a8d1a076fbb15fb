/*
 * Sends ObjectAction requests of kinds GET, EDIT, CHECK_EDIT, DELETE and UNLINK through the
 * dispatcher and reads the results back with GET. The works helper creates a new project and a
 * chain of works in its own committed transaction, so the tests change only these, not the seeded
 * works. A revoked right is granted back in finally, because permissions are shared across the
 * test classes.
 */
package ru.weldalix.workload.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.junit.Test;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.shared.AuthorizeException;
import ru.weldalix.core.shared.dispatch.ObjectAction;
import ru.weldalix.core.shared.dispatch.ObjectAction.Kind;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.example.ExampleData;
import ru.weldalix.example.bo.Project;
import ru.weldalix.example.bo.Work;

/**
 * What the chart's edits rest on: an edit saves the attributes given and nothing without the right to change them,
 * a delete clears the links to the object, an unlink clears the back link.
 */
public class ObjectActionHandlerTest extends ServerTestSupport
{
    /**
     * Returns the first object of the result list; a result with an empty list would throw
     * IndexOutOfBoundsException, and the delete call below is dispatched directly instead.
     */
    private static DtObject execute(Kind kind, List<String> uuids, List<String> attributes, MapProperties values)
            throws Exception
    {
        SimpleResult<ArrayList<DtObject>> result = DISPATCH.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(
                kind, uuids, attributes, values));
        return result.get().get(0);
    }

    /**
     * Reads one object with all its properties: no attribute list and no values.
     */
    private static DtObject get(String uuid) throws Exception
    {
        return execute(Kind.GET, Arrays.asList(uuid), null, null);
    }

    private static MapProperties values(String code, Object value)
    {
        MapProperties values = new MapProperties();
        values.setProperty(code, value);
        return values;
    }

    /**
     * Works of a new project (the example project's works stay as seeded); each next work follows the one before
     */
    private static List<String> works(String... titles)
    {
        // Returned list: index 0 is the project UUID and index i the i-th work; works("A", "B")
        // gives [project, A, B], with B's previousWork set to A.
        Session session = SESSIONS.getCurrentSession();
        session.beginTransaction();
        Project project = new Project();
        project.setTitle("Проект " + titles[0]);
        session.save(project);
        List<String> uuids = new ArrayList<String>(Arrays.asList(project.getUUID()));
        Work previous = null;
        for (String title : titles)
        {
            Work work = new Work();
            work.setMetaCaseId("task");
            work.setTitle(title);
            work.setProject(project);
            work.setPreviousWork(previous);
            work.setStartDate(day(1));
            work.setEndDate(day(2));
            session.save(work);
            uuids.add(work.getUUID());
            previous = work;
        }
        session.getTransaction().commit();
        return uuids;
    }

    @Test
    public void editSavesTheGivenAttributesAndNothingWithoutTheRight() throws Exception
    {
        String work = works("Перенос").get(1);
        String petrov = uuidOf("employee", "Петров П.П.");
        // An EDIT with no attribute list and one value changes only the resource; the start date
        // stays day(1).
        execute(Kind.EDIT, Arrays.asList(work), null, values("resource", petrov));
        assertEquals(petrov, get(work).getProperty("resource"));
        assertEquals(day(1), get(work).getProperty("startDate"));

        AUTHORIZE.revoke(ExampleData.WORK, "edit:*");
        try
        {
            // Both the check and the real edit must refuse with the attribute's title in the
            // message; fail(kind) tells which kind did not throw.
            for (Kind kind : Arrays.asList(Kind.CHECK_EDIT, Kind.EDIT))
            {
                try
                {
                    execute(kind, Arrays.asList(work), Arrays.asList("startDate"), values("startDate", new Date()));
                    fail(kind.toString());
                }
                catch (AuthorizeException e)
                {
                    assertEquals("Нет прав на изменение атрибута \"Начало\"", e.getMessage());
                }
            }
        }
        finally
        {
            AUTHORIZE.grant(ExampleData.WORK, "edit:*");
        }
        // The refused edit left the start date as it was.
        assertEquals(day(1), get(work).getProperty("startDate"));
    }

    @Test
    public void deleteClearsTheLinksToTheWorkAndUnlinkClearsItsBackLink() throws Exception
    {
        List<String> uuids = works("Разметка", "Сверление");
        // Deletes the first work, index 1.
        DISPATCH.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(Kind.DELETE, uuids.subList(1, 2), null,
                null));
        // The second work pointed at the deleted one through previousWork; that link is now
        // cleared.
        assertNull(get(uuids.get(2)).getProperty("previousWork"));

        // UNLINK on the project and the second work through the project's works attribute clears
        // the work's project link.
        execute(Kind.UNLINK, Arrays.asList(uuids.get(0), uuids.get(2)), Arrays.asList("works"), null);
        assertNull(get(uuids.get(2)).getProperty("project"));
    }
}
