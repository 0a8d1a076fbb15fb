/*
 * Tests two Gantt dispatch actions against the example data of the shared context. One returns the
 * work classes the user may add, or throws FxException with a message. The other returns the set
 * of context-menu item codes for a work row. Each permission check revokes one right through
 * AUTHORIZE, asserts the outcome and grants the right back in finally. The grant-back matters
 * because AUTHORIZE lives in the static context that every test class shares.
 */
package ru.weldalix.workload.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import ru.weldalix.commons.shared.FxException;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.example.ExampleData;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.shared.dispatch.GetGanttAddWorkCasesAction;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsAction;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsResponse;

/**
 * Add-work cases and context menu items, decided from the example permissions.
 */
public class GanttActionHandlersTest extends ServerTestSupport
{
    /**
     * Runs the add-cases action with the given content and the example project's UUID as the
     * current object, then unwraps the SimpleResult.
     */
    private static ArrayList<ClassFqn> addCases(GanttContent content) throws Exception
    {
        SimpleResult<ArrayList<ClassFqn>> result = DISPATCH.execute(new GetGanttAddWorkCasesAction(content, DATA
                .getProject().getUUID()));
        return result.get();
    }

    /**
     * The fail() call throws AssertionError, which this catch does not take, so a call that
     * succeeds fails the test instead of being swallowed; only an FxException with exactly this
     * message passes.
     */
    private static void assertAddCasesFail(GanttContent content, String message) throws Exception
    {
        try
        {
            addCases(content);
            fail();
        }
        catch (FxException e)
        {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void addWorkCasesAreThePermittedCasesOrAMessage() throws Exception
    {
        // With the seeded rights the only case offered is TASK.
        assertEquals(Arrays.asList(ExampleData.TASK), addCases(DATA.getGanttContent()));

        // TASK is the only permitted case, so revoking its AddObject leaves none and the action
        // must answer with the no-rights message instead of an empty list.
        AUTHORIZE.revoke(ExampleData.TASK, "AddObject");
        try
        {
            assertAddCasesFail(DATA.getGanttContent(), "Нет прав на добавление работ ни одного из типов");
        }
        finally
        {
            AUTHORIZE.grant(ExampleData.TASK, "AddObject");
        }

        // no case of the employee class may be linked through the card's works attribute
        GanttContent content = new GanttContent();
        content.getWorkParams().setWorkMetaClass(ExampleData.EMPLOYEE);
        content.getWorkParams().setLinkedWithCurrentObject(true);
        content.getWorkParams().setLinkedAttribute("works");
        // The message here differs from the no-rights one above, so the two failures can be told
        // apart.
        assertAddCasesFail(content, "Нет типов работ, которые можно добавить к этому объекту");
    }

    @Test
    public void contextMenuOffersEachItemExactlyWhenItsPermissionHolds() throws Exception
    {
        String work = uuidOf("work", "Проектирование");
        // With every right held, all four items are offered.
        assertEquals(new HashSet<String>(Arrays.asList("goToCard", "edit", "delete", "breakLink")), menu(work));

        // Each row names a class, the right revoked on it and the one item that must disappear;
        // for example revoking view:* on WORK also drops edit, and edit:* on PROJECT (the card's
        // class) drops breakLink.
        Object[][] cases = {{ExampleData.WORK, "ViewObjectCard", "goToCard"}, {ExampleData.WORK, "edit:*", "edit"},
                {ExampleData.WORK, "view:*", "edit"}, {ExampleData.WORK, "DeleteObject", "delete"},
                {ExampleData.PROJECT, "edit:*", "breakLink"}};
        for (Object[] c : cases)
        {
            AUTHORIZE.revoke((ClassFqn)c[0], (String)c[1]);
            try
            {
                HashSet<String> expected = new HashSet<String>(Arrays.asList("goToCard", "edit", "delete",
                        "breakLink"));
                expected.remove(c[2]);
                // The message names the revoked right and class, so a failing row can be
                // identified.
                assertEquals(c[1] + " on " + c[0], expected, menu(work));
            }
            finally
            {
                AUTHORIZE.grant((ClassFqn)c[0], (String)c[1]);
            }
        }
    }

    /**
     * Asks for the items of one work row, with the example Gantt content and the example project
     * card as the current object.
     */
    private static HashSet<String> menu(String work) throws Exception
    {
        GetGanttContextMenuItemsResponse response = DISPATCH.execute(new GetGanttContextMenuItemsAction(work, DATA
                .getGanttContent(), card()));
        return response.getActions();
    }
}
