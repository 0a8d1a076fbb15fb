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

public class GanttChartPresenterHourImpl extends GanttChartPresenter {

	/**
	 * Pixel width of one hour column.
	 */
	protected static final int HOUR_WIDTH = 40;

	@Inject
	DateUtil dateUtil;

	/**
	 * Returns the length of the displayed period in milliseconds for the given width in pixels.
	 * 
	 * @param viewWidth
	 * @return
	 */
	@Override
	public long getDisplayPeriodMs(int viewWidth) {

		// get the number of hours (width) we want to display
		// given the width in pixels. For example 400px=10hours
		double hours = ((double) viewWidth / HOUR_WIDTH);

		// normalize the hours period measurement to milliseconds
		return (long) (hours * DateUtil.MILLIS_IN_A_HOUR);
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
		for (int i = 0; i <= diff; i++) {
			// The first day starts at the start date's hour and later days are full. For example,
			// a start at 15:00 gives hours 15 to 23. Minutes and seconds of startDate carry into
			// every interval.
			int hours = i == 0 ? (24 - date.getHours()) : 24;
			int firstHour = 24 - hours;
			for (int h = firstHour; h < 24; h++) {
				Date d = new Date(date.getTime());
				d.setHours(h);
				Pair<Date, Date> pair = Pair.create(d,
						dateUtil.addHours(d, 1));
				intervals.add(pair);
			}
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

		// each day is rendered on the top row, its hours on the bottom row
		Date date = (Date) start.clone();

		// a single day is rendered for each day between start and finish
		int diff = dateUtil.differenceInDays(start, finish);

		int left = TASK_NAME_COLUMN_WIDTH;
		int counter = 1;

		for (int i = 0; i <= diff; i++) {

			// Example: a start at 20:00 makes the first day cell 4 * 40 = 160px wide, so the next
			// day begins at left 510.
			int hours = i == 0 ? (24 - date.getHours()) : 24;
			int topWidth = HOUR_WIDTH * hours;

			// get the bounds of the top-day cell
			Rectangle boundsTop = new Rectangle(left, 0, topWidth,
					TASK_ROW_HEIGHT + 1);

			// and the value of the top-day cell
			String titleTop = DateTimeFormat.getFormat(
					DateTimeFormat.PredefinedFormat.DATE_FULL).format(date);

			// go ahead and render it
			view.renderTopTimescaleCell(boundsTop, titleTop);

			// Because there are two rows to render for each day and they
			// will share the same [left] value, we need to create
			// a custom [left] for the bottom-cell value that gets incremented.

			int bottomWidth = HOUR_WIDTH;
			int firstHour = 24 - hours;
			for (int h = firstHour; h < 24; h++) {
				int bottomLeft = left + ((h - firstHour) * HOUR_WIDTH);
				Rectangle boundsBottom = new Rectangle(bottomLeft, 0,
						bottomWidth, TASK_ROW_HEIGHT + 1);
				String titleBottom = String.valueOf(h);
				boolean holiday = false;
				// The first matching entry wins. The key must equal the column's date with that
				// hour set, including the minutes carried from start.
				for(Map.Entry<Pair<Date, Date>, Boolean> entry : holidayIntervals.entrySet()){
					Date d = new Date();
					d.setTime(date.getTime());
					d.setHours(h);
					if(ObjectUtils.equals(d, entry.getKey().getLeft())){
						holiday = entry.getValue();
						break;
					}
				}
				view.renderBottomTimescaleCell(boundsBottom, titleBottom, holiday);
				view.renderColumn(boundsBottom, holiday, String.valueOf(counter++));
			}
			// increment the left position by the width of the rendered hours
			// to offset the next day
			left += HOUR_WIDTH * hours;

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
			// Example: a bar top of 98 gives row 4. The view scrolls to top 72 and 40px left of
			// the bar.
			int row = (int) Math.floor(rect.getTop() / TASK_ROW_HEIGHT);
			// allow room for the column headers
			int top = (row - 1) * TASK_ROW_HEIGHT;
			// allow some space on the left
			int left = rect.getLeft() - HOUR_WIDTH;
			// avoid negative numbers
			left = Math.max(0, left);
			top = Math.max(0, top);
			view.doScroll(left, top);
		}
	}

	/**
	 * 
	 * Returns the absolute x-coordinate for a task's end date, or deadline
	 * 
	 * @param task
	 * @return
	 */
	@Override
	public Integer getTaskDeadlinePosition(Task task) {
		Date deadline = task.getDeadline();
		// The deadline is not cleared here, so a date-only deadline keeps its time of day and
		// moves forward exactly one day.
		if (view.isDeadlineDate(task))
			deadline = dateUtil.addDays(deadline, 1);
		// get the number of hours between the gantt charts start date and the
		// deadline
		double hoursFromStart = dateUtil.differenceInMillis(start, deadline)
				/ (1000.0 * 60 * 60);

		// add the number of pixels to the initial x-coordinate
		return TASK_NAME_COLUMN_WIDTH + (int) (hoursFromStart * HOUR_WIDTH);
	}

	/**
	 * Returns the boundaries for the task interval bars on the taskNode area
	 * grid.
	 *
	 * @param task     - Given task.
	 * @param iStart   - Start of one of intervals for given task or manually specified start for given task.
	 * @param iEnd     - Finish of one of intervals for given task or manually specified finish for given task.
	 * @param order    - Task row order.
	 * @return
	 */
	@Override
	public Rectangle getTaskIntervalBounds(Task task, Date iStart, Date iEnd, int order) {

		// define the top property
		int top = TASK_ROW_HEIGHT * order + TASK_PADDING_TOP - 1;

		// define the left property, depends on the date
		int left;
		// Example: a 10-hour view gives a centre at 5 hours, so left = 350 + 200 - 37 = 513.
		if (!task.isResource() && (task.isConfused() || task.isUnplanned())) {

			// if the task is unplanned, we do not get the absolute X coordinate
			// starting point. Instead, the task is centered in the middle of the
			// displayed period
			long halfViewDateLength = (finish.getTime() - start.getTime()) / 2;
			Date date = new Date(start.getTime() + halfViewDateLength);
			double hoursFromStart2WorkStart = dateUtil.differenceInMillis(start, date) / (1000.0 * 60 * 60);

			left = TASK_NAME_COLUMN_WIDTH + (int) (hoursFromStart2WorkStart * HOUR_WIDTH) - WIDTH_FOR_UNCERTAIN / 2;
		} else {
			if (iStart == null && iEnd != null) {
				// get the number of hours (position) between the gantt charts
				// start date and the tasks finish date if tasks doesn't have start and has finish
				double  hoursFromStart2WorkEnd = dateUtil.differenceInMillis(start, iEnd)  / (1000.0 * 60 * 60);
				// multiply the number of hours by the width of each hour, then add the
				// number of pixels to the startMili of the treegrid
				left = TASK_NAME_COLUMN_WIDTH + (int) (hoursFromStart2WorkEnd  * HOUR_WIDTH) - WIDTH_FOR_UNCERTAIN;
			} else {
				// get the number of hours (position) between the gantt charts
				// start date and the tasks start date
				double  hoursFromStart2WorkStart = dateUtil.differenceInMillis(start, iStart) / (1000.0 *60*60);
				// multiply the number of hours by the width of each hour, then add the
				// number of pixels to the startMili of the treegrid
				left = TASK_NAME_COLUMN_WIDTH + (int) (hoursFromStart2WorkStart  * HOUR_WIDTH);
			}

		}

		// define the width property, depends on the date
		int width;
		if (task.isResource() || task.isPlannedAndConsistent()){
			double hoursInLength = dateUtil.differenceInMillis(iStart, iEnd) / (1000.0 * 60 * 60);
			width = (int) (hoursInLength * HOUR_WIDTH);
		} else {
			width = WIDTH_FOR_UNCERTAIN;
		}

		// The bar is pinned to the right edge of the scroll panel, 17px further left when the
		// content overflows vertically.
		if(iStart == null && iEnd != null && iEnd.getTime() > finish.getTime()){
			// The finish date of the task is out of the bounds
			left = view.getTaskScrollPanel().getOffsetWidth() - WIDTH_FOR_UNCERTAIN;
			if (view.getTaskScrollPanel().getElement().getScrollHeight()>
					view.getTaskScrollPanel().getElement().getClientHeight())
				left -= 17;
		}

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
		// x is snapped to 15-minute steps of 10px. For example, x=395 gives 4.5, which Math.round
		// makes 5, so the result is 75 minutes after start.
		return dateUtil.addMinutes(start, (int)Math.round((xcoord - TASK_NAME_COLUMN_WIDTH)/this.getUnitWidth())*15);
	}

	@Override
	public double getUnitWidth(){
		return 10;
	}

}
