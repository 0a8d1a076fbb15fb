/*
 * Drives the Gantt toolbar on the example card through scripted steps. A test hands play an
 * alternating list of actions and conditions: play opens a fresh card, waits for READY, then runs
 * each action and polls the condition after it through waitFor, finishing the test once the list
 * is used up. Conditions read only the page: the scale select, the start date field's text, the
 * width of the lower header's first time cell and the row titles. Server edits go through the
 * injector's object service and set the shared done flag that answered polls. The last test
 * instead builds the add work handler from a card fetched directly and checks it without opening
 * the page.
 */
package ru.weldalix.example.client;

import java.util.Date;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.ButtonElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.storage.client.Storage;
import com.google.gwt.user.client.Timer;

import com.solvavo.client.resources.GanttResources;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.content.toolbar.ActionHandler;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.dynaform.client.DefaultDynaContext;
import ru.weldalix.dynaform.client.toolbar.DefaultActionToolContext;
import ru.weldalix.example.shared.GetCardAction;
import ru.weldalix.example.shared.GetCardResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContextImpl;

/**
 * The Gantt toolbar on the example project's card: zoom, date steps, the scale and start date tools, refresh, add work.
 */
public class OperatorToolbarTest extends OperatorTestSupport
{
    /**
     * Fixed once when the class loads, so every test compares against the same midnight.
     */
    private static final Date TODAY = days(0);

    /**
     * The card is drawn far enough to act on: the zoom button and the scale select exist and the
     * row "Без ресурса" is listed.
     */
    private static final Condition READY = new Condition()
    {
        @Override
        public boolean holds()
        {
            return element("gwt-debug-ganttZoomIn") != null && element("gwt-debug-ScaleSelectTool") != null && rows()
                    .contains("Без ресурса");
        }
    };

    /**
     * An async step (a call to the server) has ended
     */
    private final Condition answered = new Condition()
    {
        @Override
        public boolean holds()
        {
            return done;
        }
    };

    /**
     * Shared by the rename and delete callbacks and answered; each step that calls the server sets
     * it false first, so answered holds only after that call succeeds.
     */
    private boolean done;

    /**
     * Midnight days after today
     */
    private static Date days(int days)
    {
        Date now = new Date();
        // The deprecated constructor normalises an overflowing day, e.g. January 30 plus 4 days
        // gives February 3 at 00:00.
        return new Date(now.getYear(), now.getMonth(), now.getDate() + days);
    }

    private static String format(Date date)
    {
        // Same text the start date tool shows, so chart can compare the field's value as a string;
        // midnight dates end in "00:00".
        return DateTimeFormat.getFormat("dd.MM.yyyy HH:mm").format(date);
    }

    private static Date monday(Date date)
    {
        // getDay counts Sunday as 0, so (getDay() + 6) % 7 is the days since Monday: a Sunday the
        // 14th gives 6, i.e. Monday the 8th; a Monday gives 0 and stays.
        return new Date(date.getYear(), date.getMonth(), date.getDate() - (date.getDay() + 6) % 7);
    }

    private static Element element(String id)
    {
        return Document.get().getElementById(id);
    }

    private static void change(Element element, String value)
    {
        element.<InputElement> cast().setValue(value);
        // setValue alone raises no event; the dispatched change event makes the widget react as to
        // a user's edit.
        element.dispatchEvent(Document.get().createChangeEvent());
    }

    private static InputElement startField()
    {
        // The start date tool wraps its text input; the first input inside it is the date field.
        return element("gwt-debug-StartDateSelectTool").getElementsByTagName("input").getItem(0).cast();
    }

    /**
     * Width of the chart's first cell of the lower time scale header
     */
    private static String headerCellWidth()
    {
        String cell = GWT.<GanttResources> create(GanttResources.class).taskStyle().timescaleCell();
        NodeList<Element> divs = Document.get().getElementsByTagName("div");
        Element top = null;
        int bottom = 0;
        for (int i = 0; i < divs.getLength(); i++)
        {
            Element div = divs.getItem(i);
            // top becomes the parent of the first time scale cell in document order, the upper
            // header row; cells under any other parent count as the lower header.
            top = top == null && div.hasClassName(cell) ? div.getParentElement() : top;
            // the lower header's first cell heads the names column, the time scale starts at its second
            if (div.hasClassName(cell) && div.getParentElement() != top && ++bottom == 2)
            {
                // The inline width, such as "50px"; null comes back when fewer than two lower
                // cells exist, so chart does not hold yet.
                return div.getStyle().getWidth();
            }
        }
        return null;
    }

    /**
     * The chart is drawn at scale from start (its lower header cells width px wide), shows the work shown and not
     * the work hidden
     */
    private static Condition chart(final String scale, final Date start, final int width, final String shown,
            final String hidden)
    {
        return new Condition()
        {
            @Override
            public boolean holds()
            {
                Element list = element("gwt-debug-ScaleSelectTool");
                // shown null skips that check; hidden null passes, as no row title equals null.
                return list != null && scale.equals(list.<SelectElement> cast().getValue())
                       && format(start).equals(startField().getValue()) && (width + "px").equals(
                               headerCellWidth()) && (shown == null || rows().contains(shown))
                       && !rows().contains(hidden);
            }
        };
    }

    /**
     * Each code is a debug id without its "gwt-debug-" prefix; the buttons are clicked in order
     * within one run.
     */
    private static Runnable clicks(final String... codes)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                for (String code : codes)
                {
                    element("gwt-debug-" + code).<ButtonElement> cast().click();
                }
            }
        };
    }

    /**
     * Opens the card, then runs each action and waits for the condition after it
     */
    private void play(final Object... steps)
    {
        // the previous test's card, removed, saves its settings once more when its width drops to 0
        delayTestFinish(20000);
        // The one second delay lets the removed card's last save happen before the storage is
        // cleared, so the new card opens without saved settings.
        new Timer()
        {
            @Override
            public void run()
            {
                Storage.getSessionStorageIfSupported().clear();
                openCard();
                // Index 0 means steps[0] is the first action run once READY holds.
                play(READY, 0, steps);
            }
        }.schedule(1000);
    }

    /**
     * steps must alternate action, condition and have an even length; next indexes the next
     * action. With four steps: steps[0] runs, steps[1] is awaited, then next is 2 and steps[2],
     * steps[3] follow; at next 4 the test finishes.
     */
    private void play(Condition condition, final int next, final Object... steps)
    {
        waitFor(condition, new Runnable()
        {
            @Override
            public void run()
            {
                if (next == steps.length)
                {
                    finishTest();
                    return;
                }
                ((Runnable)steps[next]).run();
                // Each step starts a new waitFor timer; the one that ran has already cancelled
                // itself.
                play((Condition)steps[next + 1], next + 2, steps);
            }
        });
        // a loaded machine draws the chart slowly
        delayTestFinish(60000);
    }

    public void testZoomStepsThroughHourDayWeekMonthWithTheStartAligned()
    {
        // The month scale starts at the first of the month holding this week's Monday, which can
        // be the previous month.
        Date month = new Date(monday(TODAY).getYear(), monday(TODAY).getMonth(), 1);
        // Day 0 of the next month is this month's last day, e.g. a 30 day month gives 30 and an
        // expected cell width of 180 px.
        int monthDays = new Date(month.getYear(), month.getMonth() + 1, 0).getDate();
        // From the Day scale two zoom-ins reach Hour at today, and each later pair of zoom-outs
        // goes a scale coarser, with the start aligned to Monday and then to the first.
        play(clicks("ganttZoomIn", "ganttZoomIn"), chart("Hour", TODAY, 40, null, null),
                clicks("ganttZoomOut", "ganttZoomOut"), chart("Week", monday(TODAY), 140, null, null),
                clicks("ganttZoomOut", "ganttZoomOut"), chart("Month", month, 6 * monthDays, null, null));
    }

    public void testDateStepsMoveTheIntervalAndTheChartShowsItsWorks()
    {
        // The expected dates show a fast step moving the start a week and onto a Monday: eight of
        // them from days(3) end at its Monday plus 56 days, and eight back return there.
        String step = "ganttDateFastForward";
        String back = "ganttDateFastBackward";
        Date week = monday(days(3));
        // Four single steps move the start from today to days(4), one back to days(3); which works
        // fall in each interval comes from the server's example data.
        play(clicks("ganttDateForward", "ganttDateForward", "ganttDateForward", "ganttDateForward"), chart("Day",
                days(4), 50, "Расчёт нагрузок", "Проектирование"),
                clicks("ganttDateBackward"), chart("Day", days(3), 50, "Проектирование", null),
                clicks(step, step, step, step, step, step, step, step), chart("Day", new Date(week.getYear(), week
                        .getMonth(), week.getDate() + 56), 50, "Монтаж", "Проектирование"),
                clicks(back, back, back, back, back, back, back, back), chart("Day", week, 50, "Проектирование",
                        "Монтаж"));
    }

    public void testPickedScaleOrStartDateRedrawsTheChartThere()
    {
        play(new Runnable()
        {
            @Override
            public void run()
            {
                // Picking Week moves the start back to this week's Monday.
                change(element("gwt-debug-ScaleSelectTool"), "Week");
            }
        }, chart("Week", monday(TODAY), 140, null, null), new Runnable()
        {
            @Override
            public void run()
            {
                // The typed 10:30 on a date 60 days ahead is redrawn from that week's Monday at
                // midnight, as the Week scale expects.
                change(startField(), format(days(60)).replace("00:00", "10:30"));
            }
        }, chart("Week", monday(days(60)), 140, "Монтаж", "Проектирование"));
    }

    public void testRefreshReloadsTheDataFromTheServer()
    {
        // The rename happens on the server only, so the new title must come from the refresh; the
        // last rename restores the example data for the other tests.
        play(rename("Приёмка", "Приёмка этапа"), answered, clicks("ganttRefresh"), chart("Day", TODAY, 50,
                "Приёмка этапа", "Приёмка"), rename("Приёмка этапа", "Приёмка"), answered);
    }

    private Runnable rename(final String title, final String newTitle)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                done = false;
                MapProperties properties = new MapProperties();
                properties.setProperty("title", newTitle);
                // uuid looks the row up on the page, so title must be on the chart when the step
                // runs.
                page.getInjector().objectService().editObject(new SimpleDtObject(uuid(title), title), properties,
                        new BasicCallback<DtObject>()
                        {
                            @Override
                            protected void handleSuccess(DtObject result)
                            {
                                done = true;
                            }
                        });
            }
        };
    }

    /**
     * The form opens with the one permitted case and without the project (it's prefilled); the saved work is on the
     * chart (then deleted)
     */
    public void testAddWorkOpensTheFormAndTheSavedWorkIsShown()
    {
        play(clicks("ganttAddWork"), new Condition()
        {
            @Override
            public boolean holds()
            {
                SelectElement cases = element("gwt-debug-addForm-case").cast();
                // The case list offers just work$task, the project field is absent and the
                // resource list has options to pick from.
                return cases.getOptions().getLength() == 1 && "work$task".equals(cases.getValue())
                       && element("gwt-debug-addForm-project") == null && element("gwt-debug-addForm-resource")
                               .<SelectElement> cast().getOptions().getLength() > 1;
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                element("gwt-debug-addForm-title").<InputElement> cast().setValue("Обследование");
                element("gwt-debug-addForm-startDate").<InputElement> cast().setValue(format(days(2))
                        .replace("00:00", "10:00"));
                element("gwt-debug-addForm-endDate").<InputElement> cast().setValue(format(days(3)));
                // The row id found on the chart is used as the resource's option value.
                element("gwt-debug-addForm-resource").<SelectElement> cast().setValue(uuid("Петров П.П."));
                clicks("addForm-save").run();
            }
        }, new Condition()
        {
            @Override
            public boolean holds()
            {
                // The form has closed, the new row is listed and its bar, with id "task-" plus the
                // row id, is drawn.
                return element("gwt-debug-addForm") == null && uuid("Обследование") != null && element("task-"
                        + uuid("Обследование")) != null;
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                done = false;
                // Deletes the saved work so the example data is as before.
                page.getInjector().objectService().deleteObject(new SimpleDtObject(uuid("Обследование"),
                        "Обследование"), new BasicCallback<String>()
                {
                    @Override
                    protected void handleSuccess(String result)
                    {
                        done = true;
                    }
                });
            }
        }, answered);
    }

    /**
     * Only with the AddObject permission of the content; the server's message when no case may be added
     */
    public void testAddWorkIsOfferedOnlyWithThePermissionAndReportsNoAllowedCase()
    {
        // A separate entry point with no card opened: its injector serves only the dispatch and
        // the action handlers.
        final OperatorGinjector injector = new OperatorEntryPoint().getInjector();
        delayTestFinish(20000);
        injector.dispatch().execute(new GetCardAction(null), new BasicCallback<GetCardResult>()
        {
            @Override
            protected void handleSuccess(GetCardResult result)
            {
                GanttContent content = (GanttContent)result.getContents().get(0);
                DefaultDynaContext card = new DefaultDynaContext(result.getObject());
                DefaultActionToolContext context = new DefaultActionToolContext(content, new GanttContentContextImpl(
                        card, injector.eventBus(), null, null));
                // Without the AddObject permission on the content the handler is not possible.
                assertFalse(injector.actionHandlers().getHandler("ganttAddWork", context).isPossible());
                card.setPermission(content, "AddObject", true);
                // Fetched again after the permission was set on the card.
                ActionHandler handler = injector.actionHandlers().getHandler("ganttAddWork", context);
                assertTrue(handler.isPossible());

                // no case of the employee class may be linked through the project's works
                content.getWorkParams().setWorkMetaClass(ClassFqn.parse("employee"));
                // The handler reads the changed work class from the same content object.
                handler.execute();
                waitFor(new Condition()
                {
                    @Override
                    public boolean holds()
                    {
                        return element("gwt-debug-errorDialog") != null && element("gwt-debug-errorDialog")
                                .getInnerText().contains("Нет типов работ, которые можно добавить к этому объекту");
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Closing the dialog keeps it from staying in the page for the next test.
                        element("gwt-debug-errorDialog").getElementsByTagName("button").getItem(0)
                                .<ButtonElement> cast().click();
                        finishTest();
                    }
                });
            }
        });
    }
}
