/*
 * Lays out a week-scale Gantt chart at 20 px per day. The header code walks the visible range one
 * day at a time: a month cell opens on the first step and on each 1st, and a seven-day week cell
 * opens on the first step and on each locale first weekday. Unlike the month scale, task bars and
 * deadlines are placed from hour differences divided by 24, so part days give part widths, and
 * bars are widened to at least MIN_WIDTH. As there, start, finish, view and holidayIntervals come
 * from the base presenter and dateUtil is injected.
 */
package com.solvavo.client.gantt;

import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.google.common.collect.Lists;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.workload.shared.utils.DateUtil;

public class GanttChartPresenterWeekImpl extends GanttChartPresenter {
	private final static DateTimeFormat MONTH_FORMAT = DateTimeFormat.getFormat("LLLL yyyy");
	@Inject
	DateUtil dateUtil;
	/** Ширина в пикселах одного интервала (дня) в диаграммте Ганта */
	protected static final int DAY_WIDTH = 20;

	@Override
	public long getDisplayPeriodMs(int viewWidth) {
		// For example, a 700 px view holds 35 days.
		double days = viewWidth / (double) DAY_WIDTH;
		return (long) (days * 24 * 60 * 60 * 1000);
	}

	@Override
	public List<Pair<Date, Date>> getHeaderIntervals(Date startDate, Date endDate) {
		List<Pair<Date, Date>> intervals = Lists.newArrayList();
		Date date = startDate;
		int diff = dateUtil.differenceInDays(startDate, endDate);
		for (int i = 0; i <= diff; i++) {
			// The first pair starts at startDate even mid-week, yet still spans date to date + 6.
			if (date.getDay() == dateUtil.getFirstDayOfWeekInLocal() || i == 0) {
				Pair<Date, Date> pair = Pair.create(new Date(date.getTime()), dateUtil.addDays(date, 6));
				intervals.add(pair);
			}
			date = dateUtil.addDays(date, 1);
		}

		return intervals;
	}

	/**
	 * Метод формирования двух заголовков временной шкалы:
	 * Нижняя шкала - недели, верхняя шкала - месяцы.
	 */
	@Override
	public void renderBackground() {
		super.renderBackground();
		Date date = (Date) start.clone();
		int diff = dateUtil.differenceInDays(start, finish);
		int counter = 1;
		for (int i = 0; i <= diff; i++) {
			// Month cells go on the top row here, sized from the day count to the next month's
			// first day; for example, a month of 30 days from its 1st is 600 px wide.
			if (date.getDate() == 1 || i == 0) {
				// Высчитываем первый день следующего месяца
				Date lastDayOfMonth = new Date(date.getYear(), date.getMonth() + 1, 1, 0, 0, 0);
				int daysInMonth = dateUtil.differenceInDays(date, lastDayOfMonth); // Количество дней в месяце

				int width = daysInMonth * DAY_WIDTH;
				int height = TASK_ROW_HEIGHT;
				int left = TASK_NAME_COLUMN_WIDTH + i * DAY_WIDTH;
				int top = 0;

				Rectangle topTimescaleBounds = new Rectangle(left, top, width, height);
				String topTimescaleString = MONTH_FORMAT.format(date);
				view.renderTopTimescaleCell(topTimescaleBounds, topTimescaleString);
			}

			// Each week cell is DAYS_PER_WEEK × 20 px wide on the bottom row, labelled with the
			// week number dateUtil gives for this date.
			if (date.getDay() == dateUtil.getFirstDayOfWeekInLocal() || i == 0) {
				int width = DateUtil.DAYS_PER_WEEK * DAY_WIDTH;
				int height = TASK_ROW_HEIGHT + 1;
				int week = dateUtil.getWeekOfYear(date);
				String topTimescaleString = "" + week;

				int left = TASK_NAME_COLUMN_WIDTH + DAY_WIDTH * i;
				// The first cell is shifted left by the day distance to getFirstDayOfWeek(date), none
				// on the locale's first weekday, so the full 140 px week cell lines up with its week.
				if (i == 0) {
					left = TASK_NAME_COLUMN_WIDTH + DAY_WIDTH * dateUtil.differenceInDays(date, dateUtil.getFirstDayOfWeek(date));
				}
				Rectangle weekHeaderBounds = new Rectangle(left, 0, width, height);
				boolean holiday = false;

				// With no break, the last holiday interval starting on this date wins, whereas the
				// month scale keeps the first match.
				for (Map.Entry<Pair<Date, Date>, Boolean> entry : holidayIntervals.entrySet()) {
					if (ObjectUtils.equals(entry.getKey().getLeft(), date)) {
						holiday = entry.getValue();
					}
				}

				view.renderBottomTimescaleCell(weekHeaderBounds, topTimescaleString, holiday);
				view.renderColumn(weekHeaderBounds, holiday, String.valueOf(counter++));
			}

			date = dateUtil.addDays(date, 1);
		}
	}

	@Override
	public void scrollToItem(Task item) {
		Rectangle rect = view.getTaskRectangle(item.getUID());
		if (rect != null) {
			int row = (int) Math.floor(rect.getTop() / TASK_ROW_HEIGHT);
			int top = (row - 1) * TASK_ROW_HEIGHT;
			// Same scroll target as the month scale, but the left margin is one 20 px day.
			int left = rect.getLeft() - DAY_WIDTH;
			left = Math.max(0, left);
			top = Math.max(0, top);
			view.doScroll(left, top);
		}
	}

	@Override
	public Integer getTaskDeadlinePosition(Task task) {
		Date deadline = task.getDeadline();
		if (view.isDeadlineDate(task)) {
			deadline = dateUtil.addDays(deadline, 1);
		}
		// Hours over 24 keep part days: a deadline 36 hours after start sits 1.5 × 20 = 30 px past
		// the name column; the int cast drops fractional pixels.
		double daysFromStart = dateUtil.differenceInHours(start, deadline) / 24.0;
		return TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart * DAY_WIDTH);
	}

	@Override
	public Rectangle getTaskIntervalBounds(Task task, Date iStart, Date iEnd, int order) {
		int height = TASK_HEIGHT; // Высота прямоугольника
		// One pixel higher than the bar top used on the month scale.
		int top = TASK_ROW_HEIGHT * order + TASK_PADDING_TOP - 1;
		int left;
		int width;

		if (!task.isResource()
				&& (task.isConfused() || task.isUnplanned())) {
			// Спорная задача
			long halfViewDateLength = (finish.getTime() - start.getTime()) / 2;
			// The middle of the visible period in fractional days, for centring the
			// WIDTH_FOR_UNCERTAIN marker.
			double middlePoint = dateUtil.differenceInHours(start, new Date(start.getTime() + halfViewDateLength)) / 24.0;

			left = TASK_NAME_COLUMN_WIDTH
					 + (int) (middlePoint * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN / 2;
		}
		else if (iStart == null && iEnd != null) {
			double daysFromStart2WorkEnd = dateUtil.differenceInHours(start, iEnd) / 24.0;

			left = TASK_NAME_COLUMN_WIDTH
						 + (int) (daysFromStart2WorkEnd * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN;
		}
		else {
			// Позиция начала
			double daysFromStart2WorkStart = dateUtil.differenceInHours(start, iStart) / 24.0;

			left = TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart2WorkStart * DAY_WIDTH);
		}

		// Определение ширины

		if (task.isResource() || task.isPlannedAndConsistent()) {
			// Unlike the month scale the length is not inclusive: a task lasting 48 hours spans 2
			// days, 40 px.
			double daysInLength = dateUtil.differenceInHours(iStart, iEnd) / 24.0;
			width = (int) (daysInLength * DAY_WIDTH);
		} else {
			width = WIDTH_FOR_UNCERTAIN;
		}

		if (iStart == null && iEnd != null && iEnd.getTime() > finish.getTime()) {
			left = view.getTaskScrollPanel().getOffsetWidth() - WIDTH_FOR_UNCERTAIN;
			if (view.getTaskScrollPanel().getElement().getScrollHeight() > view.getTaskScrollPanel().getElement().getClientHeight()) {
				left -= 17;
			}
		}
		if (iEnd == null && iStart != null && iStart.getTime() < start.getTime()) {
			left = TASK_NAME_COLUMN_WIDTH;
		}
		// Any narrower width, including zero for an interval of zero length, is raised to
		// MIN_WIDTH.
		width = width < MIN_WIDTH ? MIN_WIDTH : width;

		return new Rectangle(left, top, width, height);
	}

	@Override
	public Date getDateByXCoord(int xcoord) {
		// Integer division gives whole days: x = TASK_NAME_COLUMN_WIDTH + 45 yields 45 / 20 = 2,
		// so start plus 2 days.
		return dateUtil.addDays(start, Math.round(
				(xcoord - TASK_NAME_COLUMN_WIDTH) / DAY_WIDTH
				));
	}

	@Override
	public double getUnitWidth() {
		return DAY_WIDTH;
	}

}
