/*
 * Drives the example card's Gantt chart by dispatching synthetic DOM events and reading the
 * chart's task model back. drag, move, mouse and hover build mouse sequences, including mouseover
 * and mouseout when the element under the cursor changes. at, inner, zone and points choose that
 * element the way a browser would, including hits on an SVG connector's stroke. panel and find
 * walk the card's widget tree down to the GanttPanel, and task reads its data provider. Each test
 * opens the card and chains its steps through waitFor callbacks; tests that change seeded data put
 * it back through restore or panel().edit before finishing.
 */
package ru.weldalix.example.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.ButtonElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.model.Task;
import com.solvavo.client.panel.GanttPanel;
import com.solvavo.client.resources.GanttResources;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;

/**
 * Working on the chart of the example card: expand, show more, drag a work, link works, shift the view start.
 */
public class OperatorChartTest extends OperatorTestSupport
{
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The drag test uses it for the
     * expected shift and, divided by four, as its six-hour tolerance.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Rows shows title, or (absent) does not
     */
    private static Condition shows(final String title, final boolean present)
    {
        return new Condition()
        {
            @Override
            public boolean holds()
            {
                return rows().contains(title) == present;
            }
        };
    }

    private static Element element(String id)
    {
        return Document.get().getElementById(id);
    }

    private static void click(Element element)
    {
        // A synthetic click at coordinate zero with no modifier keys, dispatched on the element.
        // It reaches elements such as divs and links, where ButtonElement.click is not available.
        element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
    }

    /**
     * Drags element by dx, dy with the left mouse button as gwt-dnd receives it: a press on its middle, moves, a
     * release
     */
    private static void drag(Element element, int dx, int dy)
    {
        // Presses the element's centre. For example, a bar 100 px wide and 20 px high at page left
        // 300 and top 50 is pressed at 350, 60, moved in four steps and released at 350 + dx, 60 +
        // dy.
        int x = element.getAbsoluteLeft() + element.getOffsetWidth() / 2;
        int y = element.getAbsoluteTop() + element.getOffsetHeight() / 2;
        mouse("mousedown", element, x, y, null);
        move(element, x, y, x + dx, y + dy);
        mouse("mouseup", element, x + dx, y + dy, null);
    }

    /**
     * Moves the pressed mouse from x, y to toX, toY in four steps
     */
    private static void move(Element element, int x, int y, int toX, int toY)
    {
        // Integer steps towards the target. From x 350 to 400 the moves land at 362, 375, 387 and
        // 400, so the last move always reaches the target exactly.
        for (int i = 1; i <= 4; i++)
        {
            mouse("mousemove", element, x + (toX - x) * i / 4, y + (toY - y) * i / 4, null);
        }
    }

    private static void mouse(String type, Element element, int x, int y, Element related)
    {
        // A bubbling, cancelable event with x, y used both as screen and as client coordinates,
        // the left button, no modifier keys, and related as the relatedTarget that mouseover and
        // mouseout carry.
        element.dispatchEvent(Document.get().createMouseEvent(type, true, true, 0, x, y, x, y, false, false, false,
                false, NativeEvent.BUTTON_LEFT, related));
    }

    /**
     * Moves the cursor as a hand does, from x, y to toX, toY in steps: at each step the element there (at) takes a
     * mousemove, after a mouseout of the one before and a mouseover where it changes
     */
    private static void hover(Element panel, int x, int y, int toX, int toY, int steps)
    {
        // under starts as null, so step 0 always sends a mouseover with no related element. The
        // loop visits steps + 1 points, from x, y up to toX, toY inclusive, so steps must be at
        // least 1.
        Element under = null;
        for (int i = 0; i <= steps; i++)
        {
            int stepX = x + (toX - x) * i / steps;
            int stepY = y + (toY - y) * i / steps;
            Element there = at(panel, stepX, stepY);
            if (there != under)
            {
                if (under != null)
                {
                    mouse("mouseout", under, stepX, stepY, there);
                }
                // The newly entered element gets a mouseover naming the one just left; handlers
                // that show or hide controls on enter and leave need that pairing.
                mouse("mouseover", there, stepX, stepY, under);
                under = there;
            }
            mouse("mousemove", there, stepX, stepY, null);
        }
    }

    /**
     * What takes the mouse at page point x, y of the chart's task interval panel, as a browser stacks its children:
     * of those there, the one with the highest z-index, of equal ones the later, and in it the innermost element
     * there. An SVG canvas takes a point only on a connector's hover zone, within half its stroke of its line.
     */
    private static Element at(Element panel, int x, int y)
    {
        // If no child is hit, the panel itself is returned. Ties in z-index go to the later
        // sibling because of the >= test. Children without a z-index count as 0.
        Element found = panel;
        int foundZ = Integer.MIN_VALUE;
        for (Element child = panel.getFirstChildElement(); child != null; child = child.getNextSiblingElement())
        {
            String z = child.getStyle().getZIndex();
            int zIndex = z == null || z.isEmpty() ? 0 : Integer.parseInt(z);
            // An SVG child is tested in canvas coordinates. The panel's page left and the name
            // column width are subtracted from x, and the panel's page top from y; its connectors
            // are then matched by zone. Any other child is descended with inner.
            Element hit = "svg".equalsIgnoreCase(child.getTagName()) ? zone(child, x - panel.getAbsoluteLeft()
                    - GanttChartPresenter.TASK_NAME_COLUMN_WIDTH, y - panel.getAbsoluteTop()) : inner(child, x, y);
            if (hit != null && zIndex >= foundZ)
            {
                found = hit;
                foundZ = zIndex;
            }
        }
        return found;
    }

    private static Element inner(Element element, int x, int y)
    {
        // The box is half open: a point on the right or bottom edge is outside. Within the box,
        // the first child that contains the point is searched first, depth first, and the element
        // itself is returned only when no child holds the point.
        if (x < element.getAbsoluteLeft() || x >= element.getAbsoluteRight() || y < element.getAbsoluteTop()
            || y >= element.getAbsoluteBottom())
        {
            return null;
        }
        for (Element child = element.getFirstChildElement(); child != null; child = child.getNextSiblingElement())
        {
            Element hit = inner(child, x, y);
            if (hit != null)
            {
                return hit;
            }
        }
        return element;
    }

    /**
     * The hover zone of the canvas at x, y in the canvas' coordinates, or null
     */
    private static Element zone(Element canvas, int x, int y)
    {
        // Only paths whose pointer-events attribute is "stroke" count, which marks them as hover
        // zones. Other children of the canvas never take a point.
        for (Element path = canvas.getFirstChildElement(); path != null; path = path.getNextSiblingElement())
        {
            if ("stroke".equals(path.getAttribute("pointer-events")))
            {
                int[] points = points(path);
                // Walks the line segment by segment. For each pair of consecutive points, dx and
                // dy give how far x, y lies outside the segment's bounding box along each axis.
                // For a horizontal or vertical run, that is the distance to the run.
                for (int i = 2; i < points.length; i += 2)
                {
                    int dx = Math.max(0, Math.max(Math.min(points[i - 2], points[i]) - x, x
                            - Math.max(points[i - 2], points[i])));
                    int dy = Math.max(0, Math.max(Math.min(points[i - 1], points[i + 1]) - y, y
                            - Math.max(points[i - 1], points[i + 1])));
                    int width = Integer.parseInt(path.getAttribute("stroke-width"));
                    // Compares squared values to avoid a square root: the point is within width /
                    // 2 when 4 · (dx² + dy²) ≤ width². With a stroke width of 10 and a point 3 px
                    // right and 4 px below the run, 4 · 25 = 100 ≤ 100, so the point is a hit.
                    if (4 * (dx * dx + dy * dy) <= width * width)
                    {
                        return path;
                    }
                }
            }
        }
        return null;
    }

    /**
     * x, y, x, y, ... of the line of path
     */
    private static int[] points(Element path)
    {
        // A d attribute such as "M 10 20 L 30 20" becomes "10 20 30 20" and then {10, 20, 30, 20}.
        // The values must be integers separated by single spaces, or parseInt fails.
        String[] values = path.getAttribute("d").replaceAll("[ML] ", "").split(" ");
        int[] points = new int[values.length];
        for (int i = 0; i < values.length; i++)
        {
            points[i] = Integer.parseInt(values[i]);
        }
        return points;
    }

    /**
     * The button captioned text on the page, or null
     */
    private static ButtonElement button(String text)
    {
        // Matches the whole inner text exactly and returns the first such button in document
        // order.
        NodeList<Element> buttons = Document.get().getElementsByTagName("button");
        for (int i = 0; i < buttons.getLength(); i++)
        {
            if (buttons.getItem(i).getInnerText().equals(text))
            {
                return buttons.getItem(i).cast();
            }
        }
        return null;
    }

    /**
     * The chart's panel on the card
     */
    private GanttPanel panel()
    {
        // The GanttPanel is looked up again on each call rather than kept, so a reloaded chart is
        // still found.
        return find(card);
    }

    /**
     * A depth-first search of the widget tree. A Composite is opened through content, any other
     * HasWidgets through its children, and the first GanttPanel met is returned; null if none is
     * found.
     */
    private static GanttPanel find(Widget widget)
    {
        if (widget instanceof GanttPanel)
        {
            return (GanttPanel)widget;
        }
        if (widget instanceof Composite)
        {
            return find(content((Composite)widget));
        }
        if (widget instanceof HasWidgets)
        {
            for (Widget child : (HasWidgets)widget)
            {
                GanttPanel panel = find(child);
                if (panel != null)
                {
                    return panel;
                }
            }
        }
        return null;
    }

    /**
     * Composite.getWidget is protected, so JSNI calls it directly to reach the composite's inner
     * widget.
     */
    private static native Widget content(Composite composite)
    /*-{
        return composite.@com.google.gwt.user.client.ui.Composite::getWidget()();
    }-*/;

    /**
     * The first task in the panel's data provider whose name equals title, or null. The conditions
     * below test for null before they read the result, because the list is replaced while the
     * chart reloads.
     */
    private Task task(String title)
    {
        for (Task task : panel().getTaskDataProvider().getList())
        {
            if (task.getName().equals(title))
            {
                return task;
            }
        }
        return null;
    }

    public void testExpandAndCollapseAResourceRow()
    {
        openCard();
        waitFor(shows("Без ресурса", true), new Runnable()
        {
            @Override
            public void run()
            {
                assertFalse(rows().contains("Согласование"));
                // The first button in the row of works without a resource expands it, which brings
                // "Согласование" into view. The first button in Иванов's row then collapses his
                // row: his "Проектирование" disappears while "Согласование" stays.
                click(element("withoutResourceUuid").getElementsByTagName("button").getItem(0));
                waitFor(shows("Согласование", true), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        assertFalse(task("Без ресурса").isCollapsed());
                        click(element(uuid("Иванов И.И.")).getElementsByTagName("button").getItem(0));
                        waitFor(shows("Проектирование", false), new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                assertTrue(task("Иванов И.И.").isCollapsed());
                                assertTrue(rows().contains("Согласование"));
                                finishTest();
                            }
                        });
                    }
                });
            }
        });
    }

    public void testShowMoreWorks()
    {
        openCard();
        waitFor(shows("Показать ещё работы", true), new Runnable()
        {
            @Override
            public void run()
            {
                assertFalse(rows().contains("Монтаж узла 21"));
                // The first div in the "showMoreWorks" row is the clickable part. Once more works
                // are loaded, "Монтаж узла 21" appears and the show-more row is gone.
                click(element("showMoreWorks").getElementsByTagName("div").getItem(0));
                waitFor(shows("Монтаж узла 21", true), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        assertFalse(rows().contains("Показать ещё работы"));
                        finishTest();
                    }
                });
            }
        });
    }

    public void testShowMoreResources()
    {
        openCard();
        waitFor(shows("Показать ещё ресурсы", true), new Runnable()
        {
            @Override
            public void run()
            {
                assertFalse(rows().contains("Яковлев Я.Я. 17"));
                // "Яковлев Я.Я. 17" is absent before the click. The wait then checks that the
                // batch loaded by the click reaches "Яковлев Я.Я. 20" and that the show-more row
                // has been removed.
                click(element("showMoreResources").getElementsByTagName("div").getItem(0));
                waitFor(shows("Яковлев Я.Я. 20", true), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        assertFalse(rows().contains("Показать ещё ресурсы"));
                        finishTest();
                    }
                });
            }
        });
    }

    public void testWorkNameLinkOpensTheWorksCard()
    {
        openCard();
        // Lets history changes drive the card, so following the work's link replaces the card's
        // contents.
        final HandlerRegistration history = page.followHistory(card);
        waitFor(shows("Приёмка", true), new Runnable()
        {
            @Override
            public void run()
            {
                click(element(uuid("Приёмка")).getElementsByTagName("a").getItem(0));
                waitFor(new Condition()
                {
                    @Override
                    public boolean holds()
                    {
                        // the work's class has no form: the card shows its title alone, the chart is gone
                        return card.getWidgetCount() == 1 && "Приёмка".equals(card.getElement().getInnerText());
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Stops following history, then resets the token to empty without firing a
                        // history event, so the change made by this test does not act on the card
                        // afterwards.
                        history.removeHandler();
                        History.newItem("", false);
                        finishTest();
                    }
                });
            }
        });
    }

    public void testDragAWorkToOtherDatesAndAnotherResource()
    {
        openCard();
        waitFor(shows("Приёмка", true), new Runnable()
        {
            @Override
            public void run()
            {
                final Task acceptance = task("Приёмка");
                // Keeps the work's original parent, start and finish so the end of the test can
                // move it back to where it was seeded.
                final String sidorov = acceptance.getParent();
                final String petrov = uuid("Петров П.П.");
                final Date start = acceptance.getStart();
                final Date finish = acceptance.getFinish();
                // a day later (50 px on the Day scale), onto the row of Petrov's work
                drag(element("task-" + acceptance.getUID()), 50, element("task-" + uuid("Чертежи")).getAbsoluteTop()
                        - element("task-" + acceptance.getUID()).getAbsoluteTop());
                // The move counts as done once the reloaded task lists Петров as its parent; a
                // null task during the reload keeps the wait going.
                waitFor(new Condition()
                {
                    @Override
                    public boolean holds()
                    {
                        return task("Приёмка") != null && petrov.equals(task("Приёмка").getParent());
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // the start snaps to the scale's unit (6 hours), the duration is kept
                        final Date moved = task("Приёмка").getStart();
                        // The start must be one day later, within DAY / 4 (21,600,000 ms).
                        assertTrue(Math.abs(moved.getTime() - start.getTime() - DAY) <= DAY / 4);
                        page.getInjector().objectService().getObject(acceptance.getUID(), new BasicCallback<DtObject>()
                        {
                            @Override
                            protected void handleSuccess(DtObject work)
                            {
                                assertEquals(petrov, work.getProperty("resource"));
                                // The saved end date must equal the new start plus the original
                                // duration (finish − start): the move keeps the length of the
                                // work.
                                assertEquals(moved.getTime() + finish.getTime() - start.getTime(), work
                                        .<Date> getProperty("endDate").getTime());
                                // Moves the work back to its seeded dates and resource through the
                                // panel, then waits until both the parent and the start match
                                // again.
                                panel().edit(task("Приёмка"), start, finish, sidorov);
                                waitFor(new Condition()
                                {
                                    @Override
                                    public boolean holds()
                                    {
                                        return task("Приёмка") != null && sidorov.equals(task("Приёмка").getParent())
                                               && start.equals(task("Приёмка").getStart());
                                    }
                                }, new Runnable()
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

    public void testLinkTwoWorksAndRemoveTheLink()
    {
        openCard();
        waitFor(shows("Приёмка", true), new Runnable()
        {
            @Override
            public void run()
            {
                final String design = uuid("Проектирование");
                final String connector = "rel-" + design + "-" + uuid("Приёмка");
                // The bar's parent element is the task interval panel that at and hover search,
                // the one holding the bars and the SVG canvas.
                final Element panel = element("task-" + design).getParentElement();
                // off Проектирование's bar its link circles show; its right one, where its link to Чертежи begins,
                // is pressed and dragged onto Приёмка's left circle
                Element bar = element("task-" + design);
                int y = bar.getAbsoluteTop() + bar.getOffsetHeight() / 2;
                // Hovers from the bar's middle to 30 px past its right end in four steps,
                // producing the enter and leave events that reveal the link circles.
                hover(panel, bar.getAbsoluteLeft() + bar.getOffsetWidth() / 2, y, bar.getAbsoluteRight() + 30, y, 4);
                Element ring = element("gwt-debug-right-ring-" + design);
                int x = ring.getAbsoluteLeft() + ring.getOffsetWidth() / 2;
                y = ring.getAbsoluteTop() + ring.getOffsetHeight() / 2;
                hover(panel, bar.getAbsoluteRight() + 30, y, x, y, 3);
                // The press goes to whatever at finds under the circle's centre, as a browser
                // would target it, not necessarily the circle element itself.
                Element pressed = at(panel, x, y);
                mouse("mousedown", pressed, x, y, null);
                // A 2 px move after the press starts the link drag. Only then does the target
                // work's left circle have to exist, which the assertion below checks.
                mouse("mousemove", pressed, x + 2, y, null);
                Element target = element("gwt-debug-left-ring-" + uuid("Приёмка"));
                assertNotNull("the press on the circle starts a link", target);
                // Moves and releases 5 px inside the top-left corner of Приёмка's left circle.
                move(pressed, x + 2, y, target.getAbsoluteLeft() + 5, target.getAbsoluteTop() + 5);
                mouse("mouseup", pressed, target.getAbsoluteLeft() + 5, target.getAbsoluteTop() + 5, null);
                waitFor(new Condition()
                {
                    @Override
                    public boolean holds()
                    {
                        // Both the drawn connector and the model must show the link: it is in the
                        // card's DOM and Приёмка has a predecessor.
                        return shown(connector) && !task("Приёмка").getPredecessors().isEmpty();
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This link must be refused: the wait expects an error dialog whose text
                        // names "Проектирование", and pressing "OK" closes it.
                        panel().addPredecessorLink(task("Чертежи"), uuid("Расчёт нагрузок"));
                        waitFor(new Condition()
                        {
                            @Override
                            public boolean holds()
                            {
                                return element("gwt-debug-errorDialog") != null;
                            }
                        }, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                assertTrue(element("gwt-debug-errorDialog").getInnerText().contains("Проектирование"));
                                button("OK").click();
                                // the cursor on the link's vertical run shows its remove control; moved onto it in
                                // steps it keeps it, and a click on it asks first
                                Element wrapper = element(connector + "-wrapper");
                                // The wrapper path's second point (points[2], points[3]) begins
                                // the run; points[5] is the y of its third point, so the scan
                                // stays on the run between them.
                                int[] points = points(wrapper);
                                int lineX = panel.getAbsoluteLeft() + GanttChartPresenter.TASK_NAME_COLUMN_WIDTH
                                            + points[2];
                                int lineY = panel.getAbsoluteTop() + points[3];
                                // Moves down one pixel at a time from the run's start until at
                                // reports the wrapper there, or the run's end is reached.
                                while (at(panel, lineX, lineY) != wrapper && lineY < panel.getAbsoluteTop() + points[5])
                                {
                                    lineY++;
                                }
                                // Approaches the run from 20 px to its left so that the wrapper
                                // receives a mouseover, which shows the remove control.
                                hover(panel, lineX - 20, lineY, lineX, lineY, 2);
                                Element control = element("gwt-debug-remove-link-widget");
                                // Moves onto the control 8 px inside its top-left corner in three
                                // steps; the control must stay shown and be 16 px wide.
                                hover(panel, lineX, lineY, control.getAbsoluteLeft() + 8, control.getAbsoluteTop() + 8,
                                        3);
                                assertTrue("the control stays", shown("gwt-debug-remove-link-widget"));
                                assertEquals(16, element("gwt-debug-remove-link-widget").getOffsetWidth());
                                click(element("gwt-debug-remove-link-widget"));
                                // Confirms with "Да"; the connector must leave the card and
                                // Приёмка's predecessors must become empty.
                                answer("Да", new Condition()
                                {
                                    @Override
                                    public boolean holds()
                                    {
                                        return !shown(connector) && task("Приёмка").getPredecessors()
                                                .isEmpty();
                                    }
                                }, new Runnable()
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

    public void testSlideTriangleShiftsTheViewStartToTheWork()
    {
        openCard();
        waitFor(new Condition()
        {
            @Override
            public boolean holds()
            {
                return element("gwt-debug-ganttDateForward") != null && rows().contains("Проектирование");
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                // Two steps forward move the view start past Проектирование's start, so the left
                // slide triangle appears for it.
                element("gwt-debug-ganttDateForward").<ButtonElement> cast().click();
                element("gwt-debug-ganttDateForward").<ButtonElement> cast().click();
                final String left = GWT.<GanttResources> create(GanttResources.class).taskStyle().slideTriangleLeft();
                waitFor(new Condition()
                {
                    @Override
                    public boolean holds()
                    {
                        return triangle(left) != null;
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final Date design = task("Проектирование").getStart();
                        assertTrue(panel().getTaskChart().getStart().after(design));
                        // Clicking the triangle must bring the view start back to or before the
                        // work's start and remove the triangle.
                        click(triangle(left));
                        waitFor(new Condition()
                        {
                            @Override
                            public boolean holds()
                            {
                                return !panel().getTaskChart().getStart().after(design) && triangle(left) == null;
                            }
                        }, new Runnable()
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

    public void testContextMenuShowsTheAllowedItemsAndDeletesAWork()
    {
        openCard();
        waitFor(shows("Показать ещё работы", true), new Runnable()
        {
            @Override
            public void run()
            {
                // Loads more works so that "Монтаж узла 22", a work that can be deleted without
                // touching the seeded rows above it, is on the chart.
                click(element("showMoreWorks").getElementsByTagName("div").getItem(0));
                waitFor(shows("Монтаж узла 22", true), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final String work = uuid("Монтаж узла 22");
                        openMenu(work, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Collects the ids in the menu that end with the work's UUID, in
                                // document order. Exactly these four items are expected, in this
                                // order.
                                List<String> items = new ArrayList<String>();
                                NodeList<Element> all = element("gwt-debug-ganttContextMenu").getElementsByTagName("*");
                                for (int i = 0; i < all.getLength(); i++)
                                {
                                    if (all.getItem(i).getId().endsWith("-" + work))
                                    {
                                        items.add(all.getItem(i).getId());
                                    }
                                }
                                String d = "gwt-debug-";
                                assertEquals(Arrays.asList(d + "goToCard-" + work, d + "edit-" + work, d + "breakLink-"
                                        + work, d + "delete-" + work), items);
                                // The go-to-card item links to a location ending in "#uuid:"
                                // followed by the work's UUID.
                                assertTrue(element(d + "goToCard-" + work).getElementsByTagName("a").getItem(0)
                                        .getAttribute("href").endsWith("#uuid:" + work));
                                click(element(d + "delete-" + work));
                                answer("Да", shows("Монтаж узла 22", false), new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Only the chosen work goes away; the work before it stays
                                        // on the chart.
                                        assertTrue(rows().contains("Монтаж узла 21"));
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

    public void testContextMenuEditOpensTheGroupFormThatSavesTheWork()
    {
        openCard();
        waitFor(shows("Приёмка", true), new Runnable()
        {
            @Override
            public void run()
            {
                final String work = uuid("Приёмка");
                openMenu(work, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        click(element("gwt-debug-edit-" + work));
                        waitFor(new Condition()
                        {
                            @Override
                            public boolean holds()
                            {
                                // Waits both for the form's title field and for a resource option
                                // to be selected, so the options are loaded and the work's own
                                // resource is chosen before it is read.
                                return element("gwt-debug-editObjectForm-title") != null && element(
                                        "gwt-debug-editObjectForm-resource").<SelectElement> cast()
                                        .getSelectedIndex() > 0;
                            }
                        }, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                assertNotNull(element("gwt-debug-editObjectForm-startDate"));
                                // the employees by title, the work's own chosen
                                SelectElement resource = element("gwt-debug-editObjectForm-resource").cast();
                                assertEquals("Сидоров С.С.", resource.getOptions().getItem(resource
                                        .getSelectedIndex()).getText());
                                // The form's current resource value is kept so that restore can
                                // put it back after the edit.
                                final String sidorov = resource.getValue();
                                final String petrov = uuid("Петров П.П.");
                                resource.setValue(petrov);
                                element("gwt-debug-editObjectForm-title").<InputElement> cast().setValue("Приёмка работ");
                                button("Сохранить").click();
                                waitFor(new Condition()
                                {
                                    @Override
                                    public boolean holds()
                                    {
                                        return task("Приёмка работ") != null && petrov.equals(task("Приёмка работ")
                                                .getParent());
                                    }
                                }, new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Puts back the seeded title and resource; restore ends
                                        // the test once the save succeeds.
                                        restore(work, "title", "Приёмка", "resource", sidorov);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public void testContextMenuBreakLinkRemovesTheWorkFromTheCard()
    {
        openCard();
        waitFor(shows("Приёмка", true), new Runnable()
        {
            @Override
            public void run()
            {
                final String work = uuid("Приёмка");
                // Reads the work first so that its "project" value is known and can be restored
                // after the link is broken.
                page.getInjector().objectService().getObject(work, new BasicCallback<DtObject>()
                {
                    @Override
                    protected void handleSuccess(final DtObject before)
                    {
                        openMenu(work, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                click(element("gwt-debug-breakLink-" + work));
                                answer("Да", shows("Приёмка", false), new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        restore(work, "project", before.getProperty("project"));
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
     * Right click on the work's bar, then once its menu is there
     */
    private void openMenu(final String work, Runnable then)
    {
        // A bubbling right-button contextmenu event on the work's bar, at client point 10, 10.
        element("task-" + work).dispatchEvent(Document.get().createMouseEvent("contextmenu", true, true, 0, 0, 0, 10,
                10, false, false, false, false, NativeEvent.BUTTON_RIGHT, null));
        waitFor(new Condition()
        {
            @Override
            public boolean holds()
            {
                return element("gwt-debug-goToCard-" + work) != null;
            }
        }, then);
    }

    /**
     * Clicks the dialog's button text once it is there, then runs then once condition holds
     */
    private void answer(final String text, final Condition condition, final Runnable then)
    {
        // Looks up the button again on each check, because the dialog is created only after the
        // preceding click.
        waitFor(new Condition()
        {
            @Override
            public boolean holds()
            {
                return button(text) != null;
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                button(text).click();
                waitFor(condition, then);
            }
        });
    }

    /**
     * Sets the work's attributes back as seeded (attribute, value, ...) and finishes the test
     */
    private void restore(String work, Object... attributesAndValues)
    {
        // The arguments alternate between attribute name and value, so an even count is expected;
        // each name must be a String.
        MapProperties properties = new MapProperties();
        for (int i = 0; i < attributesAndValues.length; i += 2)
        {
            properties.setProperty((String)attributesAndValues[i], attributesAndValues[i + 1]);
        }
        // The object to edit is built from the UUID alone with an empty title; finishTest runs
        // only after the save succeeds.
        page.getInjector().objectService().editObject(new SimpleDtObject(work, ""), properties,
                new BasicCallback<DtObject>()
                {
                    @Override
                    protected void handleSuccess(DtObject result)
                    {
                        finishTest();
                    }
                });
    }

    /**
     * The element id is on the card (the test browser still finds an SVG element by its id once it is removed)
     */
    private boolean shown(String id)
    {
        // Checks both that an element with the id exists and that it lies inside the card's
        // element.
        return element(id) != null && card.getElement().isOrHasChild(element(id));
    }

    private Element triangle(String style)
    {
        // The first div on the card carrying the style class, or null when there is none.
        NodeList<Element> divs = card.getElement().getElementsByTagName("div");
        for (int i = 0; i < divs.getLength(); i++)
        {
            if (divs.getItem(i).hasClassName(style))
            {
                return divs.getItem(i);
            }
        }
        return null;
    }
}
