/*
 * Lays out a month-scale Gantt chart at 6 px per day, turning dates into pixel positions and back.
 * getHeaderIntervals and renderBackground walk the visible range one calendar month at a time,
 * adding each month's day count to a day offset, so header cells and columns line up with the day
 * grid; renderBackground also draws a quarter row above the months. Task bars, deadlines and
 * scroll targets are placed from whole-day differences to start, offset by TASK_NAME_COLUMN_WIDTH.
 * dateUtil is injected, and start, finish, view and holidayIntervals come from the base presenter,
 * so they must be set before any layout call.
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

public class GanttChartPresenterMonthImpl extends GanttChartPresenter {
	private final static DateTimeFormat MONTH_FORMAT = DateTimeFormat.getFormat("LLLL");
	// Формат для вывода квартала: 2011, I квартал
	private final static DateTimeFormat QUARTER_FORMAT = DateTimeFormat.getFormat("yyyy, QQQQ");
	@Inject
	DateUtil dateUtil;
	/** Ширина в пикселах одного интервала (дня) в диаграммте Ганта */
	protected static final int DAY_WIDTH = 6;

	@Override
	public long getDisplayPeriodMs(int viewWidth) {
		// For example, a 600 px view holds 100 days and is returned as 8,640,000,000 ms.
		double days = viewWidth / (double) DAY_WIDTH;
		return (long) (days * 24 * 60 * 60 * 1000);
	}

	@Override
	public List<Pair<Date, Date>> getHeaderIntervals(Date startDate, Date endDate) {
		List<Pair<Date, Date>> intervals = Lists.newArrayList();
		Date date = startDate;
		int diff = dateUtil.differenceInDays(startDate, endDate);
		int i = 0;
		while (i <= diff) {
			// Высчитываем первый день следующего месяца
			Date lastDayOfMonth = new Date(date.getYear(), date.getMonth() + 1, 1, 0, 0, 0);
			int daysInMonth = dateUtil.differenceInDays(date, lastDayOfMonth); // Количество дней в месяце
			// Only the first step can start mid-month; its pair runs from startDate, not from the
			// 1st, to the first day of the next month.
			if (date.getDate() == 1 || i == 0) {
				Pair<Date, Date> pair = Pair.create(new Date(date.getTime()), dateUtil.addDays(date, daysInMonth));
				intervals.add(pair);
			}
			// i counts days from startDate and grows by whole months, so it can pass diff and end
			// the loop partway into the last month.
			i += daysInMonth;
			date = dateUtil.addDays(date, daysInMonth);
		}

		return intervals;
	}

	/**
	 * Метод формирования двух заголовков временной шкалы:
	 * Нижняя шкала - месяцы, верхняя шкала - квартал-год.
	 */
	@Override
	public void renderBackground() {
		super.renderBackground();
		// Нижний заголовок - месяцы
		Date date = (Date) start.clone();
		int diff = dateUtil.differenceInDays(start, finish);
		int counter = 1;

		int i = 0;
		while (i <= diff) {
			// Высчитываем первый день следующего месяца
			Date lastDayOfMonth = new Date(date.getYear(), date.getMonth() + 1, 1, 0, 0, 0);
			int daysInMonth = dateUtil.differenceInDays(date, lastDayOfMonth); // Количество дней в месяце
			if (date.getDate() == 1 || i == 0) {
				int width = daysInMonth * DAY_WIDTH;
				int height = TASK_ROW_HEIGHT;
				// Cells start i × 6 px past the name column; for example, a month whose 1st is 20
				// days after start begins at TASK_NAME_COLUMN_WIDTH + 120.
				int left = TASK_NAME_COLUMN_WIDTH + i * DAY_WIDTH;
				int top = 0;

				Rectangle bottomTimescaleBounds = new Rectangle(left, top, width, height);
				String bottomTimescaleString = MONTH_FORMAT.format(date);
				boolean holiday = false;

				// The first holiday interval whose start equals this date decides the flag; with
				// no match the month is drawn as a working one.
				for (Map.Entry<Pair<Date, Date>, Boolean> entry : holidayIntervals.entrySet()) {
					if (ObjectUtils.equals(entry.getKey().getLeft(), date)) {
						holiday = entry.getValue();
						break;
					}
				}

				view.renderBottomTimescaleCell(bottomTimescaleBounds, bottomTimescaleString, holiday);
				// counter numbers the drawn columns 1, 2, 3 in drawing order.
				view.renderColumn(bottomTimescaleBounds, holiday, String.valueOf(counter++));
			}

			// Квартал и год
			if ((date.getDate() == 1 &&
					(date.getMonth() == 0 || date.getMonth() == 3 || date.getMonth() == 6 || date.getMonth() == 9))
					|| i == 0) {
				// Вычисляем номер квартала
				int q = (int) Math.floor(date.getMonth() / 3.0) + 1;
				// q runs from 1 to 4, for example May (month 4) gives floor(4/3) + 1 = 2; the cell
				// then reaches the first day of month q × MONTHS_PER_QUARTER.
				Date lastDayOfQtr = new Date(date.getYear(), q * DateUtil.MONTHS_PER_QUARTER, 1, 0, 0, 0);
				int daysInQtr = dateUtil.differenceInDays(date, lastDayOfQtr);

				String topTimescaleString = QUARTER_FORMAT.format(date);

				Rectangle qtrHeaderBounds = new Rectangle(TASK_NAME_COLUMN_WIDTH + DAY_WIDTH * i, 0, daysInQtr * DAY_WIDTH, TASK_ROW_HEIGHT + 1);
				view.renderTopTimescaleCell(qtrHeaderBounds, topTimescaleString);
			}

			i += daysInMonth;
			date = dateUtil.addDays(date, daysInMonth);
		}
	}

	@Override
	public void scrollToItem(Task item) {
		Rectangle rect = view.getTaskRectangle(item.getUID());
		if (rect != null) {
			// The scroll target is the row above the task and one day left of its start, so some
			// context stays visible; both offsets are clamped at 0 for the first row and column.
			int row = (int) Math.floor(rect.getTop() / TASK_ROW_HEIGHT);
			int top = (row - 1) * TASK_ROW_HEIGHT;
			int left = rect.getLeft() - DAY_WIDTH;
			left = Math.max(0, left);
			top = Math.max(0, top);
			view.doScroll(left, top);
		}
	}

	@Override
	public Integer getTaskDeadlinePosition(Task task) {
		Date deadline = task.getDeadline();
		// When the view treats the deadline as a date, the marker moves to the end of that day: a
		// deadline 10 days after start lands at TASK_NAME_COLUMN_WIDTH + 66 instead of + 60.
		if (view.isDeadlineDate(task)) {
			deadline = dateUtil.addDays(deadline, 1);
		}
		int daysFromStart = dateUtil.differenceInDays(start, deadline);
		return TASK_NAME_COLUMN_WIDTH + daysFromStart * DAY_WIDTH;
	}

	@Override
	public Rectangle getTaskIntervalBounds(Task task, Date iStart, Date iEnd, int order) {
		int height = TASK_HEIGHT; // Высота прямоугольника
		int top = TASK_ROW_HEIGHT * order + TASK_PADDING_TOP; // (позиция сверху)
		int left;
		int width;

		// Confused or unplanned non-resource tasks get a WIDTH_FOR_UNCERTAIN marker centred on the
		// middle of the visible period instead of their dates.
		if (!task.isResource()
				&& (task.isConfused() || task.isUnplanned())) {
			// Спорная задача
			long halfViewDateLength = (finish.getTime() - start.getTime()) / 2;
			double middlePoint = dateUtil.differenceInDays(start, new Date(start.getTime() + halfViewDateLength));

			left = TASK_NAME_COLUMN_WIDTH
					 + (int) (middlePoint * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN / 2;
		}
		else if (iStart == null && iEnd != null) {
			// With only an end date known, the marker ends at that date rather than starting
			// there.
			double daysFromStart2WorkEnd = dateUtil.differenceInDays(start, iEnd);

			left = TASK_NAME_COLUMN_WIDTH
						 + (int) (daysFromStart2WorkEnd * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN;
		}
		else {
			// Позиция начала
			int daysFromStart2WorkStart = dateUtil.differenceInDays(start, iStart);

			left = TASK_NAME_COLUMN_WIDTH + daysFromStart2WorkStart * DAY_WIDTH;
		}

		// Определение ширины

		if (task.isResource() || task.isPlannedAndConsistent()) {
			// The day count is inclusive: a task that starts and ends on the same day spans 1 day,
			// 6 px; one ending three days later spans 4 days, 24 px.
			int daysInLength = dateUtil.differenceInDays(iStart, iEnd) + 1;
			daysInLength = Math.max(daysInLength, 1);
			width = daysInLength * DAY_WIDTH;
		} else {
			width = WIDTH_FOR_UNCERTAIN;
		}

		// An end-only task past finish is pinned to the right edge of the scroll panel, 17 px
		// further left when the panel's content is taller than its client area.
		if (iStart == null && iEnd != null && iEnd.getTime() > finish.getTime()) {
			left = view.getTaskScrollPanel().getOffsetWidth() - WIDTH_FOR_UNCERTAIN;
			if (view.getTaskScrollPanel().getElement().getScrollHeight() > view.getTaskScrollPanel().getElement().getClientHeight()) {
				left -= 17;
			}
		}
		// A start-only task that began before start is pinned to the left edge of the timeline.
		if (iEnd == null && iStart != null && iStart.getTime() < start.getTime()) {
			left = TASK_NAME_COLUMN_WIDTH;
		}

		return new Rectangle(left, top, width, height);
	}

	@Override
	public Date getDateByXCoord(int xcoord) {
		// The division is between ints, so the offset truncates toward zero to whole days before
		// rounding: TASK_NAME_COLUMN_WIDTH + 20 gives 20 / 6 = 3, start plus 3 days.
		return dateUtil.addDays(start, Math.round(
				(xcoord - TASK_NAME_COLUMN_WIDTH) / DAY_WIDTH
				));
	}

	@Override
	public double getUnitWidth() {
		return DAY_WIDTH;
	}
}
