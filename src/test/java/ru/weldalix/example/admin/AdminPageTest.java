/*
 * Drives the admin form editor purely through the DOM. openAdmin builds an AdminEntryPoint,
 * optionally initialises the workload admin module, and shows the card form in a new layout on the
 * root panel; play then runs the test's Steps on a 100 ms timer, each action firing on the first
 * tick its condition holds, so every test is a chain of wait-then-act pairs against asynchronous
 * dialogs and server calls. Fields are looked up by their gwt-debug ids through find, which
 * returns null unless exactly one element matches. gwtTearDown cancels a dialog left open and
 * removes the layout.
 */
package ru.weldalix.example.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;

import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.example.client.OperatorTestSupport;
import ru.weldalix.example.client.admin.AdminEntryPoint;
import ru.weldalix.example.shared.GetCardAction;
import ru.weldalix.example.shared.GetCardResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.ObjectAttributeType;
import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * The Gantt content in the admin page's form editor (the example project's card form): shown on the layout, added,
 * edited, checked by the server when saved; the operator card then uses the saved settings.
 */
public class AdminPageTest extends OperatorTestSupport
{
    /**
     * A step: its action runs once its condition holds
     */
    private static class Step
    {
        /**
         * Polled on every tick until it returns true; the action then runs once, on that same
         * tick.
         */
        final Condition condition;
        final Runnable action;

        Step(Condition condition, Runnable action)
        {
            this.condition = condition;
            this.action = action;
        }
    }

    /**
     * Debug id of the example card's Gantt content; the -caption, -help and -edit suffixes address
     * its parts.
     */
    private static final String GANTT = "gwt-debug-GanttContent.ganttContent1";
    /**
     * Text a field's row shows when apply is pressed without its required value.
     */
    private static final String REQUIRED = "Поле должно быть заполнено.";

    private AdminEntryPoint admin;
    /**
     * Set by openAdmin and removed in gwtTearDown; stays null if a test fails before openAdmin.
     */
    private FlowPanel layout;

    @Override
    public String getModuleName()
    {
        return "ru.weldalix.example.AdminTest";
    }

    /**
     * The only element with id under root (null if none or more than one)
     */
    private static native Element find(Element root, String id) /*-{
        var found = root.querySelectorAll('[id="' + id + '"]');
        return found.length == 1 ? found[0] : null;
    }-*/;

    /**
     * The property (dialog field) id, once the dialog shows it alone
     */
    private static Element field(String id)
    {
        // Searches the whole body, not just layout, so popup dialogs are found as well; while two
        // copies of a field exist it returns null.
        return find(Document.get().getBody(), "gwt-debug-" + id);
    }

    private static void click(String id)
    {
        // Fails if the field is absent or not unique, so tests click only after a step's condition
        // has seen it.
        field(id).<InputElement> cast().click();
    }

    private static List<String> options(String id)
    {
        List<String> values = new ArrayList<String>();
        SelectElement select = field(id).cast();
        for (int i = 0; i < select.getOptions().getLength(); i++)
        {
            // Options with an empty value are skipped, so the list holds only choosable values in
            // display order; before the module is initialised, contentType yields an empty list.
            if (!select.getOptions().getItem(i).getValue().isEmpty())
            {
                values.add(select.getOptions().getItem(i).getValue());
            }
        }
        return values;
    }

    private static void select(String id, String... values)
    {
        SelectElement select = field(id).cast();
        for (int i = 0; i < select.getOptions().getLength(); i++)
        {
            // Every option is set or cleared, so the given values replace the old choice; with
            // several values this also works for multi-selects such as workMetaClasses.
            select.getOptions().getItem(i).setSelected(Arrays.asList(values).contains(select.getOptions().getItem(i)
                    .getValue()));
        }
        // Changing selected from script fires no event, so a change event is dispatched by hand
        // for the form to react, for instance by clearing the choices that depend on this one.
        select.dispatchEvent(Document.get().createChangeEvent());
    }

    private static String value(String id)
    {
        // Cast to InputElement but also used on selects, whose DOM value is the chosen option's
        // value.
        return field(id).<InputElement> cast().getValue();
    }

    /**
     * The dialog shows its fields, has loaded what they list and can be saved
     */
    private static boolean dialogReady(String lastField)
    {
        // Checks field("apply") for null before casting it, so the condition is simply false while
        // no dialog is open.
        return field(lastField) != null && field("apply") != null && !field("apply").<InputElement> cast()
                .isDisabled();
    }

    private Element content(String id)
    {
        // Limited to layout because the operator card can hold a content with the same id, and
        // find gives null for two matches.
        return find(layout.getElement(), id);
    }

    private void openAdmin(boolean startModule)
    {
        admin = new AdminEntryPoint();
        // Without the module the editor offers no Gantt content type, which the add test checks
        // before initialising it itself.
        if (startModule)
        {
            admin.getInjector().workloadAdminModule().init(new ReadyState());
        }
        layout = new FlowPanel();
        RootPanel.get().add(layout);
        admin.showForm(null, layout);
    }

    /**
     * Runs the steps in turn, each once its condition holds (fails the test after 60 s)
     */
    private void play(final Step... steps)
    {
        // A first deadline; each step that runs restarts it, so the whole test may take longer
        // than 60 s.
        delayTestFinish(60000);
        new Timer()
        {
            private int next;
            private int ticks;

            @Override
            public void run()
            {
                // 300 ticks of 100 ms is 30 s waiting on one step; the failure names the step
                // index and the open dialog's text to show where the page stopped, and cancelling
                // first stops the timer from retrying.
                if (++ticks == 300)
                {
                    cancel();
                    fail("step " + next + " waits; dialog: " + (field("propertyDialog") == null ? null
                            : field("propertyDialog").getInnerText()));
                }
                // At most one step runs per tick, so an action's effects get 100 ms before the
                // next condition is polled.
                if (steps[next].condition.holds())
                {
                    ticks = 0;
                    delayTestFinish(60000);
                    steps[next++].action.run();
                    // After the last action the timer stops and the asynchronous test completes.
                    if (next == steps.length)
                    {
                        cancel();
                        finishTest();
                    }
                }
            }
        }.scheduleRepeating(100);
    }

    @Override
    protected void gwtTearDown()
    {
        super.gwtTearDown();
        // A dialog left open by a failed test would stay in the body and turn later lookups into
        // duplicates, which find answers with null.
        if (field("cancel") != null)
        {
            click("cancel");
        }
        if (layout != null)
        {
            layout.removeFromParent();
        }
    }

    public void testLayoutShowsTheGanttContentWithCaptionHelpTextAndToolbar()
    {
        // Waits for the refresh tool, the last one listed, so the toolbar has rendered before all
        // ten tools are looked up; the scale tool's text must then contain Неделя.
        openAdmin(true);
        play(new Step(() -> content(GANTT) != null && find(content(GANTT), "gwt-debug-ganttRefresh") != null, () ->
        {
            assertEquals("Работы проекта", content(GANTT + "-caption").getInnerText());
            assertEquals("Диаграмма Ганта", content(GANTT + "-help").getInnerText());
            for (String tool : Arrays.asList("ganttDateFastBackward", "ganttDateBackward", "StartDateSelectTool",
                    "ganttDateForward", "ganttDateFastForward", "ganttZoomOut", "ScaleSelectTool", "ganttZoomIn",
                    "ganttAddWork", "ganttRefresh"))
            {
                assertNotNull(tool, find(content(GANTT), "gwt-debug-" + tool));
            }
            assertTrue(find(content(GANTT), "gwt-debug-ScaleSelectTool").getInnerText().contains("Неделя"));
        }));
    }

    public void testAddGanttContentOnlyWithTheModuleFillingAndClearingItsListsAndCheckingRequiredFields()
    {
        // Starts without the module: contentType first offers nothing, then, after init and
        // reopening, only GanttContent.
        openAdmin(false);
        play(new Step(() -> content("gwt-debug-addContent") != null, () -> click("addContent")),
                new Step(() -> field("contentType") != null, () ->
                {
                    assertEquals(new ArrayList<String>(), options("contentType"));
                    click("cancel");
                }), new Step(() -> field("propertyDialog") == null, () ->
                {
                    admin.getInjector().workloadAdminModule().init(new ReadyState());
                    click("addContent");
                }), new Step(() -> field("contentType") != null, () ->
                {
                    assertEquals(Arrays.asList("GanttContent"), options("contentType"));
                    select("contentType", "GanttContent");
                }), new Step(() -> dialogReady("resourceAttributeGroup") && options("workMetaClass").contains("work"),
                        () ->
                        {
                            assertEquals(Arrays.asList("project", "work", "serviceTime", "employee"), options(
                                    "workMetaClass"));
                            assertEquals("Диаграмма Ганта", value("caption"));
                            assertEquals("Day", value("scale"));
                            // The linked attribute row stays hidden until
                            // workLinkedWithCurrentObject is ticked, two steps on.
                            assertNull(field("workLinkedAttribute-row"));
                            // This apply is expected to be refused: no work metaclass is chosen,
                            // so REQUIRED appears in its row and the dialog stays open.
                            click("apply");
                        }), new Step(() -> field("workMetaClass-row").getInnerText().contains(REQUIRED), () ->
                        {
                            assertNotNull(field("propertyDialog"));
                            click("workLinkedWithCurrentObject-input");
                        }), new Step(() -> dialogReady("resourceAttributeGroup") && field("workLinkedAttribute-row")
                                != null, () ->
                        {
                            // Selecting works fixes workMetaClass to work and disables it, as the
                            // next step checks.
                            assertEquals(Arrays.asList("works"), options("workLinkedAttribute"));
                            select("workLinkedAttribute", "works");
                        }), new Step(() -> dialogReady("resourceAttributeGroup") && "work".equals(value(
                                "workMetaClass")) && !options("startDate").isEmpty(), () ->
                        {
                            assertTrue(field("workMetaClass").<SelectElement> cast().isDisabled());
                            assertEquals(Arrays.asList("startDate", "endDate", "deadline"), options("startDate"));
                            assertEquals(Arrays.asList("resource", "previousWork", "project"), options("resource"));
                            assertEquals(Arrays.asList("previousWork"), options("previousWork"));
                            assertEquals(Arrays.asList("ganttEdit", "system"), options("workAttributeGroup"));
                            assertEquals(Arrays.asList("work$milestone", "work$task"), options("workMetaClasses"));
                            assertEquals(Arrays.asList("IMAGES", "LABELS", "IMAGE_AND_LABELS"), options(
                                    "stateColorPrs"));
                            select("startDate", "startDate");
                            // The start date's choice is removed from the end date list, leaving
                            // endDate and deadline.
                            assertEquals(Arrays.asList("endDate", "deadline"), options("endDate"));
                            select("endDate", "endDate");
                            select("workAttributeGroup", "ganttEdit");
                            // Choosing resource makes resourceMetaClass employee, the value the
                            // next condition waits for.
                            select("resource", "resource");
                        }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value(
                                "resourceMetaClass")) && !options("resourceAttributeGroup").isEmpty(), () ->
                        {
                            assertEquals("startDate", value("startDate"));
                            assertEquals(Arrays.asList("employee$engineer", "employee$designer"), options(
                                    "resourceMetaClasses"));
                            assertEquals(Arrays.asList("system"), options("resourceAttributeGroup"));
                            // the work cases change: the choices below them are cleared
                            select("workMetaClasses", "work$task");
                        }), new Step(() -> dialogReady("resourceAttributeGroup") && value("startDate").isEmpty(), () ->
                        {
                            // The dependent choices were cleared, but workMetaClass keeps work.
                            assertEquals("", value("endDate"));
                            assertEquals("", value("resource"));
                            assertEquals("work", value("workMetaClass"));
                            select("startDate", "startDate");
                            select("endDate", "endDate");
                            select("workAttributeGroup", "ganttEdit");
                            select("resource", "resource");
                        }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value(
                                "resourceMetaClass")), () ->
                        {
                            // setValue fires no event; the last step still finds the new caption
                            // on the layout, so apply reads the box's current value.
                            field("caption").<InputElement> cast().setValue("Задачи проекта");
                            click("apply");
                        }), new Step(() -> field("propertyDialog") == null && layout.getElement().getInnerText()
                                .contains("Задачи проекта"), () ->
                        {
                            // The new content shows on the layout beside the card's existing one.
                            assertTrue(layout.getElement().getInnerText().contains("Работы проекта"));
                        }));
    }

    public void testEditGanttContentCancelledOrAppliedAndTheOperatorCardUsesTheSavedSettings()
    {
        // Cancel must discard the draft caption and Week scale; applying them afterwards must
        // reach both the layout and the operator card.
        openAdmin(true);
        play(new Step(() -> content(GANTT + "-edit") != null, () -> click("GanttContent.ganttContent1-edit")),
                new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value("resourceMetaClass"))
                        && !value("serviceTime").isEmpty(), () ->
                {
                    assertEquals("Работы проекта", value("caption"));
                    assertEquals("Day", value("scale"));
                    assertTrue(field("workLinkedWithCurrentObject-input").<InputElement> cast().isChecked());
                    assertEquals("works", value("workLinkedAttribute"));
                    assertEquals("work", value("workMetaClass"));
                    assertEquals("resource", value("resource"));
                    assertEquals("startDate", value("startDate"));
                    assertEquals("endDate", value("endDate"));
                    assertEquals("deadline", value("deadline"));
                    assertEquals("previousWork", value("previousWork"));
                    assertEquals("ganttEdit", value("workAttributeGroup"));
                    assertEquals("IMAGE_AND_LABELS", value("stateColorPrs"));
                    assertEquals("system", value("resourceAttributeGroup"));
                    field("caption").<InputElement> cast().setValue("Черновик");
                    select("scale", "Week");
                    click("cancel");
                }), new Step(() -> field("propertyDialog") == null, () ->
                {
                    // Still the old caption, so cancel saved nothing.
                    assertEquals("Работы проекта", content(GANTT + "-caption").getInnerText());
                    click("GanttContent.ganttContent1-edit");
                }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value(
                        "resourceMetaClass")), () ->
                {
                    assertEquals("Работы проекта", value("caption"));
                    // Reopening shows Day again, so the cancelled Week did not linger in the
                    // dialog.
                    assertEquals("Day", value("scale"));
                    field("caption").<InputElement> cast().setValue("Работы проекта по неделям");
                    select("scale", "Week");
                    click("apply");
                }), new Step(() -> field("propertyDialog") == null, () ->
                {
                    assertEquals("Работы проекта по неделям", content(GANTT + "-caption").getInnerText());
                    // The next step counts the card as ready once its Gantt scale tool exists and
                    // the Без ресурса row is listed.
                    openCard();
                }), new Step(() -> operatorScale() != null && rows().contains("Без ресурса"), () ->
                {
                    assertTrue(find(card.getElement(), GANTT).getInnerText().contains("Работы проекта по неделям"));
                    // The card's scale tool starts on the saved Week, not Day.
                    assertEquals("Week", operatorScale().getValue());
                    // back to the example's settings for the other tests
                    click("GanttContent.ganttContent1-edit");
                }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value(
                        "resourceMetaClass")), () ->
                {
                    field("caption").<InputElement> cast().setValue("Работы проекта");
                    select("scale", "Day");
                    click("apply");
                }), new Step(() -> field("propertyDialog") == null, () -> assertEquals("Работы проекта", content(GANTT
                        + "-caption").getInnerText())));
    }

    private SelectElement operatorScale()
    {
        // Null until the card's Gantt content and its scale tool exist, so it can serve as a wait
        // condition; searching only the card skips the layout's content of the same id.
        Element chart = find(card.getElement(), GANTT);
        return chart == null || find(chart, "gwt-debug-ScaleSelectTool") == null ? null : find(chart,
                "gwt-debug-ScaleSelectTool").<SelectElement> cast();
    }

    public void testTheServerRejectsAContentWithAMissingAttributeAndTheAdminSeesWhy()
    {
        // Collects the stored card fetched at the end; the last step waits for it to arrive.
        final List<GetCardResult> saved = new ArrayList<GetCardResult>();
        openAdmin(true);
        play(new Step(() -> content(GANTT + "-edit") != null, () ->
        {
            // the attribute was removed on the server after the page loaded the card class
            admin.getContext().getMetainfo().addAttribute(new Attribute(ClassFqn.parse("project"), "oldWorks",
                    "Старые работы", new ObjectAttributeType("backBOLinks", ClassFqn.parse("work"), "project")));
            // Only the page's metainfo gains oldWorks, so the reopened editor offers it as a
            // linked attribute while the server cannot resolve it.
            click("GanttContent.ganttContent1-edit");
        }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value("resourceMetaClass")),
                () -> select("workLinkedAttribute", "oldWorks")), new Step(() -> dialogReady("resourceAttributeGroup")
                        && "work".equals(value("workMetaClass")) && !options("startDate").isEmpty(), () ->
                {
                    // the choices below the linked attribute were cleared
                    select("startDate", "startDate");
                    select("endDate", "endDate");
                    select("workAttributeGroup", "ganttEdit");
                    select("resource", "resource");
                }), new Step(() -> dialogReady("resourceAttributeGroup") && "employee".equals(value(
                        "resourceMetaClass")), () -> click("apply")), new Step(() -> field("errorDialog") != null, () ->
                {
                    // The server's message names the content's caption and the card class, and the
                    // property dialog stays open for the admin to correct it.
                    assertTrue(field("errorDialog").getInnerText().contains("Контент \"[Работы проекта]\" класса "
                            + "\"Проект\" ссылается на отсутствующий класс, атрибут или группу атрибутов"));
                    assertNotNull(field("propertyDialog"));
                    // Closes the error dialog by its first button; the property dialog is left for
                    // gwtTearDown to cancel.
                    field("errorDialog").getElementsByTagName("button").getItem(0).<InputElement> cast().click();
                    // Reads the stored card straight from the server, bypassing the editor.
                    admin.getInjector().dispatch().execute(new GetCardAction(null), new BasicCallback<GetCardResult>()
                    {
                        @Override
                        protected void handleSuccess(GetCardResult result)
                        {
                            // The last step checks that this stored content still links through
                            // works, so the rejected save left it unchanged.
                            saved.add(result);
                        }
                    });
                }), new Step(() -> !saved.isEmpty(), () -> assertEquals("works", ((GanttContent)saved.get(0)
                        .getContents().get(0)).getWorkParams().getLinkedAttribute())));
    }
}
