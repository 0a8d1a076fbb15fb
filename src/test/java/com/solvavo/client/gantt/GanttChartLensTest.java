/*
 * Builds a GanttPanel through a Gin injector, registers a work metaclass whose start and finish
 * are date attributes, then feeds it two works joined by a finish-to-start link and one holiday.
 * check sets the scale and chart start, attaches the panel and runs its asserts in a deferred
 * command, after the chart has drawn. Expected pixels put the timeline 350 px from the panel's
 * left, which the connector check subtracts to reach canvas coordinates.
 */
package com.solvavo.client.gantt;

import com.solvavo.client.model.Predecessor;
import com.solvavo.client.model.PredecessorType;
import com.solvavo.client.model.Task;
import com.solvavo.client.panel.GanttPanel;
import com.solvavo.client.resources.GanttResources;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.inject.client.AbstractGinModule;
import com.google.gwt.inject.client.GinModules;
import com.google.gwt.inject.client.Ginjector;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.utils.ILocaleInfo;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeType;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * Each lens draws, through the chart GanttPanel holds: the bar of a work from its start and finish,
 * the finish-to-start connector to its successor and the holiday column.
 */
public class GanttChartLensTest extends GWTTestCase {

	/**
	 * Gives the injected panel the fixed language "ru", whatever the browser's locale.
	 */
	public static class LocaleModule extends AbstractGinModule {
		@Override
		protected void configure() {
			bind(ILocaleInfo.class).to(RussianLocale.class);
		}
	}

	public static class RussianLocale implements ILocaleInfo {
		@Override
		public String getCurrentLang() {
			return "ru";
		}
	}

	@GinModules(LocaleModule.class)
	public interface ChartGinjector extends Ginjector {
		GanttPanel ganttPanel();

		MetainfoServiceSync metainfo();
	}

	/** Monday, 8 January 2024, 00:00 */
	private static final Date START = new Date(124, 0, 8);

	private Date chartStart = START;

	@Override
	public String getModuleName() {
		return "com.solvavo.SolvavoTest";
	}

	/**
	 * Bar from hour 2 to hour 5: left 350+80=430, width 120; the holiday column at hour 3 begins
	 * at 470.
	 */
	public void testHour() {
		// 40 px an hour; hour 3 of the first day is off
		check(GanttContent.Scale.Hour, hours(2), hours(5), hours(3), 350 + 2 * 40, 3 * 40, 350 + 3 * 40);
	}

	/**
	 * Bar from day 1 to day 3: left 400, width 100; the holiday on day 2 gives a column at 450.
	 */
	public void testDay() {
		// 50 px a day; Wednesday is off
		check(GanttContent.Scale.Day, days(1), days(3), days(2), 350 + 50, 2 * 50, 350 + 2 * 50);
	}

	/**
	 * Bar from day 7 to day 14: left 350+140=490, width 140; the holiday column is the second
	 * week's, also at 490.
	 */
	public void testWeek() {
		// 20 px a day, a column a week; the second week is off
		check(GanttContent.Scale.Week, days(7), days(14), days(7), 350 + 7 * 20, 7 * 20, 350 + 7 * 20);
	}

	/**
	 * Bar from day 10 to day 20: left 350+60=410, width 11*6=66; the holiday column starts 24 days
	 * in, at 350+144=494.
	 */
	public void testMonth() {
		// 6 px a day, both ends counted, a column a month; February (from day 24) is off
		check(GanttContent.Scale.Month, days(10), days(20), days(24), 350 + 10 * 6, 11 * 6, 350 + 24 * 6);
	}

	/**
	 * The chart starts on day 2, so the bar at day 7 is 5 days in, at left 450; the holiday on day
	 * 2 falls in the first week, whose column begins 2 days before the chart start, at 310.
	 */
	public void testWeekFromMidWeek() {
		// from Wednesday the first week's column still starts on its Monday, under the names column
		chartStart = days(2);
		check(GanttContent.Scale.Week, days(7), days(14), days(2), 350 + 5 * 20, 7 * 20, 350 - 2 * 20);
	}

	private static Date hours(int hours) {
		return new Date(124, 0, 8, hours, 0);
	}

	/**
	 * The deprecated Date constructor rolls an overflowing day of month forward, so a large day
	 * count lands in a later month; the time is midnight in the browser's zone.
	 */
	private static Date days(int days) {
		return new Date(124, 0, 8 + days);
	}

	private void check(GanttContent.Scale scale, Date start, Date finish, Date holiday, final int left,
			final int width, final int holidayLeft) {
		ChartGinjector injector = GWT.create(ChartGinjector.class);
		ClassFqn work = ClassFqn.parse("work");
		injector.metainfo().put(new MetaClass(work, null, "Работа")
				.addAttribute(new Attribute(work, "start", "Начало", new AttributeType("dateTime")))
				.addAttribute(new Attribute(work, "finish", "Конец", new AttributeType("dateTime"))));
		GanttContent content = new GanttContent();
		content.getWorkParams().setWorkMetaClass(work);
		content.getWorkParams().setStartDate("start");
		content.getWorkParams().setEndDate("finish");

		final GanttPanel panel = injector.ganttPanel();
		panel.setGanttContent(content);
		panel.getTaskChart().setScale(scale);
		panel.getTaskChart().setStart(chartStart);
		LinkedHashMap<Pair<Date, Date>, Boolean> holidays = new LinkedHashMap<Pair<Date, Date>, Boolean>();
		// The holiday spans one millisecond from its date; the asserts expect exactly one whole
		// column to be marked for it.
		holidays.put(Pair.create(holiday, new Date(holiday.getTime() + 1)), true);
		panel.setHolydayIntervals(holidays);
		RootPanel.get().add(panel);

		List<Task> tasks = new ArrayList<Task>();
		tasks.add(work("work$1", start, finish));
		// The successor starts at work$1's finish and lasts as long: day 1 to day 3 gives day 3 to
		// day 5.
		Task successor = work("work$2", finish, new Date(finish.getTime() + (finish.getTime() - start.getTime())));
		// The FS link from work$1 makes the chart draw a connector with the id rel-work$1-work$2.
		successor.getPredecessors().add(new Predecessor("work$1", PredecessorType.FS));
		tasks.add(successor);
		panel.getTaskDataProvider().setList(tasks);

		delayTestFinish(10000);
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				Element bar = Document.get().getElementById("task-work$1");
				assertEquals(left + "px", bar.getStyle().getLeft());
				assertEquals(width + "px", bar.getStyle().getWidth());

				// In testDay the bar ends at 400+100=500, so the connector's path must begin with
				// M 150 followed by a y.
				Element connector = Document.get().getElementById("rel-work$1-work$2");
				assertNotNull(connector);
				// leaves the bar's finish in the canvas, which starts at the timeline
				assertTrue(connector.getAttribute("d"), connector.getAttribute("d").startsWith("M " + (left + width - 350) + " "));

				GanttResources.TaskStyle style = GWT.<GanttResources> create(GanttResources.class).taskStyle();
				List<String> holidayColumns = new ArrayList<String>();
				NodeList<Element> divs = panel.getElement().getElementsByTagName("div");
				for (int i = 0; i < divs.getLength(); i++) {
					Element div = divs.getItem(i);
					// Only divs carrying both the column and the holiday class count, with names
					// read from the same generated bundle the chart uses.
					if (div.hasClassName(style.column()) && div.hasClassName(style.holiday())) {
						holidayColumns.add(div.getStyle().getLeft());
					}
				}
				assertEquals("[" + holidayLeft + "px]", holidayColumns.toString());
				panel.removeFromParent();
				finishTest();
			}
		});
	}

	private static Task work(String uid, Date start, Date finish) {
		Task task = new Task();
		task.setUID(uid);
		task.setName(uid);
		task.setMetainfo("work");
		task.setLevel(1);
		task.setStart(start);
		task.setFinish(finish);
		return task;
	}
}
