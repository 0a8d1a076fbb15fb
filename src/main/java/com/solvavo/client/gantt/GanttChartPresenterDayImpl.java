package com.solvavo.client.gantt;

import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.google.common.collect.Lists;
import com.google.gwt.i18n.shared.DateTimeFormat;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Day lens: each day is a DAY_WIDTH column, with a week header row above.
 */
public class GanttChartPresenterDayImpl extends GanttChartPresenter {

	@Inject
	DateUtil dateUtil;

	private static final DateTimeFormat WEEK_FORMAT = DateTimeFormat
			.getFormat("LLLL yyyy");
	private static final DateTimeFormat DAY_FORMAT = DateTimeFormat
			.getFormat("dd, EE");
	
	/**
	 * 1000 * 60 * 60 = 3,600,000, which is well within int range before widening to long.
	 */
	public static final long MILLIS_IN_A_HOUR = 1000 * 60 * 60;

	protected static final int DAY_WIDTH = 50;

	/**
	 * Returns the length of the displayed period in milliseconds for the given width in pixels.
	 * 
	 * @param viewWidth
	 * @return
	 */
	@Override
	public long getDisplayPeriodMs(int viewWidth) {

		// get the number of days (width) we want to display
		// given the width in pixels. For example 500px=10days
		double days = ((double) viewWidth / DAY_WIDTH);

		// normalize the days period measurement to milliseconds
		return (long) (days * (24 * MILLIS_IN_A_HOUR));
	}

	/**
	 * Returns the header rows for providing gantt chart display tooltips.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@Override
	public List<Pair<Date, Date>> getHeaderIntervals(Date startDate,
			Date endDate) {
		List<Pair<Date, Date>> intervals = Lists.newArrayList();
		Date date = startDate;
		int diff = dateUtil.differenceInDays(startDate, endDate);
		// Both ends are inclusive, so there are diff + 1 one-day intervals. A start and end on the
		// same day still give one interval.
		for (int i = 0; i <= diff; i++) {
			Pair<Date, Date> pair = Pair.create(new Date(date.getTime()),
					dateUtil.addDays(date, 1));
			intervals.add(pair);
			date = dateUtil.addDays(date, 1);
		}

		return intervals;
	}

	/**
	 * Renders the background
	 */
	@Override
	public void renderBackground() {
		super.renderBackground();

		Date date = (Date) start.clone();
		// a single day column is rendered for each day between start and finish
		int diff = dateUtil.differenceInDays(start, finish);

		// Column labels are numbered from 1.
		int counter = 1;

		for (int i = 0; i <= diff; i++) {
			// get the bounds
			int width = DAY_WIDTH;
			int height = TASK_ROW_HEIGHT;
			int left = TASK_NAME_COLUMN_WIDTH + DAY_WIDTH * (i);
			int top = 0;
			Rectangle bottomTimescaleBounds = new Rectangle(left, top, width,
					height);

			// get the title for the bottom timescale:
			// the day of the month and the day of the week
			String bottomTimescaleString = DAY_FORMAT.format(date);
			boolean holiday = false;
			// There is no break here, so when several keys match, the last entry in map order
			// decides.
			for(Map.Entry<Pair<Date, Date>, Boolean> entry : holidayIntervals.entrySet()){
				if(ObjectUtils.equals(date, entry.getKey().getLeft())){
					holiday = entry.getValue();
				}
			}

			view.renderBottomTimescaleCell(bottomTimescaleBounds,
					bottomTimescaleString, holiday);

			// create the column
			view.renderColumn(bottomTimescaleBounds, holiday, String.valueOf(counter++));

			// if the day is the first day of the week (or the first rendered day),
			// we need to render the week header
			if (date.getDay() == dateUtil.getFirstDayOfWeekInLocal() || i == 0) {

				int week = dateUtil.getWeekOfYear(date);
				String topTimescaleString = WEEK_FORMAT.format(date) + ", "
						+ week;
				Date lastDayOfWeek = dateUtil.addDays(dateUtil.getFirstDayOfWeek(date), DateUtil.DAYS_PER_WEEK);
				// The header spans from this date to the start of the next week. For example, 3
				// remaining days give a 150px wide cell.
				int days = dateUtil.differenceInDays(date, lastDayOfWeek);

				// get the top timescale boundaries
				Rectangle weekHeaderBounds = new Rectangle(
						TASK_NAME_COLUMN_WIDTH + DAY_WIDTH * i,
						0, (DAY_WIDTH * days), TASK_ROW_HEIGHT + 1);

				view.renderTopTimescaleCell(weekHeaderBounds,
						topTimescaleString);
			}

			// increment the date by one day
			date = dateUtil.addDays(date, 1);
		}
	}

	/**
	 * Scrolls the task area to the selected work.
	 * 
	 * @param item
	 */
	@Override
	public void scrollToItem(Task item) {
		Rectangle rect = view.getTaskRectangle(item.getUID());
		if (rect != null) {
			// Example: a bar top of 98 gives row 4. The view scrolls to top 72, one row higher,
			// and 50px left of the bar.
			int row = (int) Math.floor(rect.getTop() / TASK_ROW_HEIGHT);
			// allow room for the column headers
			int top = (row - 1) * TASK_ROW_HEIGHT;
			// allow some space on the left
			int left = rect.getLeft() - DAY_WIDTH;
			// avoid negative numbers
			left = Math.max(0, left);
			top = Math.max(0, top);
			view.doScroll(left, top);
		}
	}

	/**
	 * Returns the absolute x-coordinate for a task's end date, or deadline
	 * 
	 * @param task
	 * @return
	 */
	@Override
	public Integer getTaskDeadlinePosition(Task task) {
		Date deadline = task.getDeadline();

		// A date-only deadline is cleared and moved to the next day, so the mark sits at the right
		// edge of its day. For example, a deadline 3 days after start is placed at 350 + 4 * 50 =
		// 550.
		if (view.isDeadlineDate(task)){
			deadline = clearDate(deadline);
			deadline = dateUtil.addDays(deadline, 1);
		}

		// get the number of days between the gantt charts start date and the
		// deadline
		double daysFromStart = dateUtil.differenceInHours(start, deadline)
				/ 24.0;

		// add the number of pixels to the initial x-coordinate
		return TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart * DAY_WIDTH);
	}

	/**
	 * Returns the boundaries for the task interval bars on the taskNode area
	 * grid.
	 *
	 * @param task      - Given task.
	 * @param iStart    - Start of one of intervals for given task or manually specified start for given task.
	 * @param iEnd      - Finish of one of intervals for given task or manually specified finish for given task.
	 * @param order     - Task row order.
	 * @return
	 */
	@Override
	public Rectangle getTaskIntervalBounds(Task task, Date iStart, Date iEnd, int order) {

		// define the top property
		int top = TASK_ROW_HEIGHT * order + TASK_PADDING_TOP - 1;

		// define the left property, depends on the date
		int left;
		// Example: a 10-day view puts the centre at 5 days, so left = 350 + 250 - 37 = 563. The
		// integer half of 75 is 37.
		if (!task.isResource() && (task.isConfused() || task.isUnplanned())) {

			// if the task is unplanned, we do not get the absolute X coordinate
			// strarting point. Instead, the task is centered in the middle of the
			// displayed period
			long halfViewDateLength = (finish.getTime() - start.getTime()) / 2;
			Date date = new Date(start.getTime() + halfViewDateLength);
			double daysFromStart2WorkStart = dateUtil.differenceInHours(start, date) / 24.0;

			left = TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart2WorkStart * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN / 2;
		} else {
			// With only a finish date, the bar ends at the finish and extends WIDTH_FOR_UNCERTAIN
			// pixels to its left.
			if (iStart == null && iEnd != null) {
				// get the number of days (position) between the gantt charts
				// start date and the tasks finish date if tasks doesn't have start and has finish
				double daysFromStart2WorkEnd = dateUtil.differenceInHours(start, iEnd) / 24.0;
				// multiply the number of days by the width of each day, then add the
				// number of pixels to the startMili of the treegrid
				left = TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart2WorkEnd * DAY_WIDTH) - WIDTH_FOR_UNCERTAIN;
			} else {
				// get the number of days (position) between the gantt charts
				// start date and the tasks start date
				double daysFromStart2WorkStart = dateUtil.differenceInHours(start, iStart) / 24.0;

				// multiply the number of days by the width of each day, then add the
				// number of pixels to the startMili of the treegrid
				left = TASK_NAME_COLUMN_WIDTH + (int) (daysFromStart2WorkStart * DAY_WIDTH);
			}
		}

		// define the width property, depends on the date
		int width;
		// This branch relies on both iStart and iEnd being set.
		if (task.isResource() || task.isPlannedAndConsistent()){
			double daysInLength = dateUtil.differenceInHours(iStart, iEnd) / 24.0;
			width = (int) (daysInLength * DAY_WIDTH);
		} else {
			width = WIDTH_FOR_UNCERTAIN;
		}

		// The bar is pinned to the right edge of the scroll panel. It moves 17px further left when
		// the panel's content overflows vertically.
		if(iStart == null && iEnd != null && iEnd.getTime() > finish.getTime()){
			// The finish date of the task is out of the bounds
			left = view.getTaskScrollPanel().getOffsetWidth() - WIDTH_FOR_UNCERTAIN;
			if (view.getTaskScrollPanel().getElement().getScrollHeight()>
				view.getTaskScrollPanel().getElement().getClientHeight())
				left -= 17;
		}
		// A start-only task that begins before the view is pinned to the timeline's left edge.
		if(iEnd == null && iStart != null && iStart.getTime() < start.getTime()){
			// The start date of the task is out of the bounds
			left = TASK_NAME_COLUMN_WIDTH;
		}

		// define the height property
		int height = TASK_HEIGHT;

		// define a min width in case the user creates a task
		// too small. In this case a minimum of 5 pixels is needed
		// to allow us to render the user controlled resize
		// widget
		width = width < MIN_WIDTH ? MIN_WIDTH : width;

		return new Rectangle(left, top, width,
				height);
	}
	
	@Override
	public Date  getDateByXCoord(int xcoord){
		// x is snapped to 6-hour steps of 12.5px. For example, x=400 gives (50 / 12.5) * 6 = 24
		// hours after start.
		return dateUtil.addHours(start, (int)Math.round((xcoord - TASK_NAME_COLUMN_WIDTH)/this.getUnitWidth())*6);
	}

	@Override
	public double getUnitWidth(){
		return 12.5; // 6 hours = 0.25 day = 12.5px
	}
}
