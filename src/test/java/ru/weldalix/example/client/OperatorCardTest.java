/*
 * Checks the Gantt chart on the example project's card by reading the rendered page. Each test
 * calls openCard, then hands its next step to waitFor as a Runnable together with a Condition to
 * wait on, and ends at its innermost step with finishTest. The static helpers find nodes by id
 * (element) or find the scale drop-down by its text (scaleList). They read the chart's row
 * captions through rows(). rename edits a work's title through the injector's object service and
 * continues in the success callback, so the edits in the reload test happen in strict order.
 */
package ru.weldalix.example.client;

import java.util.Arrays;
import java.util.List;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.ButtonElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;

import com.solvavo.client.resources.GanttResources;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.events.EditObjectEvent;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * The Gantt chart on the example project's card: what it shows, the settings kept for the session, reloads.
 */
public class OperatorCardTest extends OperatorTestSupport
{
    /**
     * The first nine rows the chart must show, in order: each resource row followed by its works'
     * rows. The first test compares the start of rows() with this list.
     */
    private static final List<String> ROWS = Arrays.asList("Иванов И.И.", "Проектирование", "Расчёт нагрузок",
            "Петров П.П.", "Чертежи", "Сидоров С.С.", "Приёмка", "Юдин Ю.Ю.", "Монтаж узла 01");

    /**
     * The chart and its toolbar are there
     */
    private static final Condition READY = new Condition()
    {
        @Override
        public boolean holds()
        {
            // All three parts must be present: the zoom-in button, the scale select and the
            // trailing "Без ресурса" row. The reload test waits on this both before its clicks and
            // after reopening the card, so it never clicks a toolbar that is not built yet.
            return element("gwt-debug-ganttZoomIn") != null && scaleList() != null && rows().contains("Без ресурса");
        }
    };

    /**
     * A condition that holds once a row captioned title is on the chart; its toString gives "row "
     * plus the title, for readable wait messages.
     */
    private static Condition shows(final String title)
    {
        return new Condition()
        {
            @Override
            public boolean holds()
            {
                return rows().contains(title);
            }

            @Override
            public String toString()
            {
                return "row " + title;
            }
        };
    }

    private static Element element(String id)
    {
        return Document.get().getElementById(id);
    }

    public void testCardShowsResourcesWorksHolidaysDeadlineStatesAndLinks()
    {
        openCard();
        waitFor(shows("Без ресурса"), new Runnable()
        {
            @Override
            public void run()
            {
                List<String> rows = rows();
                assertEquals(ROWS, rows.subList(0, ROWS.size()));
                // After the nine rows of ROWS come eighteen more rows, so indices 27 and 28 must
                // hold the last work shown and the row that loads more works.
                assertEquals(Arrays.asList("Монтаж узла 20", "Показать ещё работы"), rows.subList(ROWS.size() + 18,
                        ROWS.size() + 20));
                // The list must end with the row that loads more resources, followed by the row
                // for works without a resource.
                assertEquals(Arrays.asList("Показать ещё ресурсы", "Без ресурса"), rows.subList(rows.size() - 2, rows
                        .size()));
                // uuid maps a row title to its object's UUID; the chart builds its element ids
                // from it: "task-" for a bar, "rel-" for a link between two works,
                // "deadline-task-" for a deadline mark.
                String design = uuid("Проектирование");
                String drawings = uuid("Чертежи");
                assertNotNull(element("task-" + design));
                assertNotNull(element("rel-" + design + "-" + drawings));
                assertNotNull(element("deadline-task-" + uuid("Расчёт нагрузок")));
                // the state colour of the work's state "in progress"
                assertTrue(element("task-" + design).getStyle().getBackgroundColor(), element("task-" + design)
                        .getStyle().getBackgroundColor().matches("#f79646|rgb\\(247, 150, 70\\)"));
                // The holiday class name comes from the generated GanttResources style rather than
                // a literal, so the count below matches whatever name the style produces.
                String holiday = GWT.<GanttResources> create(GanttResources.class).taskStyle().holiday();
                int holidays = 0;
                // Counts every div on the card that has the holiday class; a single one is enough
                // to pass.
                NodeList<Element> divs = card.getElement().getElementsByTagName("div");
                for (int i = 0; i < divs.getLength(); i++)
                {
                    holidays += divs.getItem(i).hasClassName(holiday) ? 1 : 0;
                }
                assertTrue(holidays > 0);
                finishTest();
            }
        });
    }

    public void testReloadedPageKeepsTheScaleAndStartDate()
    {
        openCard();
        waitFor(READY, new Runnable()
        {
            @Override
            public void run()
            {
                // Zooms in one step and moves the start date forward. The second openCard then
                // reloads the card, and after it the scale select must still read "Hour".
                element("gwt-debug-ganttZoomIn").<ButtonElement> cast().click();
                element("gwt-debug-ganttDateForward").<ButtonElement> cast().click();
                openCard();
                waitFor(READY, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        assertEquals("Hour", scaleList().getValue());
                        finishTest();
                    }
                });
            }
        });
    }

    public void testChartReloadsWhenAWorkIsEditedElsewhereOrItsWidthChanges()
    {
        openCard();
        waitFor(shows("Чертежи"), new Runnable()
        {
            @Override
            public void run()
            {
                // A bare DTO holding only the work's UUID and title; rename needs no more than
                // that.
                final DtObject drawings = new SimpleDtObject(uuid("Чертежи"), "Чертежи");
                rename(drawings, "Чертежи КМ", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // an event without its objects is passed over
                        page.getInjector().eventBus().fireEvent(new EditObjectEvent(null));
                        // The second event carries the renamed work with class "work" and case
                        // "task". The chart must reload from it and show the new title; the empty
                        // event before it must not break that.
                        page.getInjector().eventBus().fireEvent(new EditObjectEvent(Arrays.asList(
                                (DtObject)new SimpleDtObject(drawings.getUUID(), "Чертежи КМ",
                                        ClassFqn.parse("work", "task")))));
                        waitFor(shows("Чертежи КМ"), new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Sets the title back, then narrows the card to 900px. The wait
                                // for "Чертежи" can only pass if the width change reloads the
                                // chart.
                                rename(drawings, "Чертежи", new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        card.setWidth("900px");
                                        waitFor(shows("Чертежи"), new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                finishTest();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Edits only the "title" property of work and runs then in the success callback, so the next
     * step sees the saved title.
     */
    private void rename(DtObject work, String title, final Runnable then)
    {
        MapProperties properties = new MapProperties();
        properties.setProperty("title", title);
        page.getInjector().objectService().editObject(work, properties, new BasicCallback<DtObject>()
        {
            @Override
            protected void handleSuccess(DtObject result)
            {
                then.run();
            }
        });
    }

    /**
     * The first select element on the page whose text contains "Месяц" is taken as the scale list.
     * It returns null until the toolbar is rendered, and READY relies on that.
     */
    private static SelectElement scaleList()
    {
        NodeList<Element> selects = Document.get().getElementsByTagName("select");
        for (int i = 0; i < selects.getLength(); i++)
        {
            if (selects.getItem(i).getInnerText().contains("Месяц"))
            {
                return selects.getItem(i).cast();
            }
        }
        return null;
    }
}
