package com.solvavo.client.gantt;

import com.solvavo.client.connector.CalculatorFactory;
import com.solvavo.client.geometry.Point;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Predecessor;
import com.solvavo.client.model.PredecessorType;
import com.solvavo.client.model.Task;
import com.solvavo.client.widget.WorkConnector;
import com.google.common.base.Stopwatch;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * This is the base presenter which handles functionality that is common to various lenses. However,
 * some gantt chart logic does vary among different lenses.
 *
 * This presenter should be used in order to define or implement those lens
 * based variations to the base implementation.
 *
 */
public abstract class GanttChartPresenter extends TaskDisplayPresenter{

	/**
	 * Keys are date intervals and the value tells whether that interval is a holiday. Insertion
	 * order is kept, and the lenses compare each column's date with the key's left date.
	 */
	protected LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals = new LinkedHashMap<Pair<Date, Date>, Boolean>();

	private static final Logger LOG = Logger.getLogger(GanttChartPresenter.class.getName());

	/** Width of task list column */
	public static final int TASK_NAME_COLUMN_WIDTH = 350;

	/** Height of each row */
	public static final int TASK_ROW_HEIGHT = 24;

	/** Height of each task bar */
	public static final int TASK_HEIGHT = 17;

	/** Padding between the top edge of each task row and a task */
	public static final int TASK_PADDING_TOP = 3;

	/** Width of each milestone */
	public static final int MILESTONE_WIDTH = 16;

	/** Padding between the top edge of each task row and a milestone */
	public static final int MILESTONE_PADDING_TOP = 4;

	/** Height of each summary task */
	public static final int SUMMARY_HEIGHT = 7;

	/** Padding between the top edge of each task row and a summary */
	public static final int SUMMARY_PADDING_TOP = 6;

	/**
	 * These values follow java.util.Date.getDay numbering, where Sunday is 0 and Saturday is 6.
	 */
	public static final int SATURDAY = 6;
	public static final int SUNDAY = 0;

	protected static final int MIN_WIDTH = 5;

	/**
	 * Fixed bar width in pixels for tasks without a usable date range. It is also used to offset
	 * bars that have only a finish date.
	 */
	protected static final int WIDTH_FOR_UNCERTAIN = 75;

	protected Date start;

	protected Date finish;

	@Inject
	private DateUtil dateUtil;

	@Inject
	private MetainfoServiceSync metainfoServiceSync;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getFinish(Date start, int viewWidth) {
		// finish is based on the view width
		long period = getDisplayPeriodMs(viewWidth - TASK_NAME_COLUMN_WIDTH);
		// Example for the day lens: a view width of 850 leaves 500px for the timeline, which gives
		// a finish 10 days after start.
		return new Date(start.getTime() + period);
	}

	/**
	 * Re-render all tasks and background elements. Also re-calculate date limits and x-coordinates.
	 */
	@Override
	public void redraw() {

		// re-calculate the start and finish dates based on the viewport
		start = display.getStart();
		finish = display.getFinish(display.getScale());  // skip the tasks area of the view

		// re-draw the back ground
		redrawBackground();

		// re-draw the task rows
		view.beforeRenderTasks();
		// With no rows, afterRenderTasks and the connector pass are both skipped.
		if (rowData == null || rowData.isEmpty())
			return;

		renderTasks(rowData);
		view.afterRenderTasks();
		// Connectors read task rectangles back from the view, so they must be drawn after the
		// tasks.
		renderConnectors(rowData);
	}

	/**
	 * Re-render all background elements. This includes the header and body.
	 */
	@Override
	public void redrawBackground() {
		// re-draw the header
		view.beforeRenderHeaders();
		renderBackground();
		view.afterRenderHeaders();
	}

	/**
	 * Renders the background
	 */
	@Override
	public void renderBackground() {

		// create a cell in the top left corner
		Rectangle leftColumn = new Rectangle(0, 0, TASK_NAME_COLUMN_WIDTH, TASK_ROW_HEIGHT * 2 + 1);
		// render the top left cell
		view.renderTopTimescaleCell(leftColumn, "", "border-bottom:none;");

		// render the bottom left cell
		view.renderBottomTimescaleCell(leftColumn, "", false);
		view.renderColumn(leftColumn, false, "");

	}

	/**
	 * Draws the connector on the gantt chart
	 */
	@Override
	public void renderConnector(Task successor, Task predecessor, Point[] path, String id) {
		// This changes the caller's points in place. For example, a point at x=400 becomes x=50.
		correctPath(path);
		WorkConnector connector = view.renderConnector(path, id);
		connector.setSuccessor(successor);
		connector.setPredecessor(predecessor);

		view.renderConnectorWrapper(connector, path, id);
	}

	/**
	 * In current systems ganttChartPresenter is assumed to get both x and y relative to gantt panel.
	 * Despite, paths constructed in a way like they were panel-relative.
	 * We need to correct them lest wrong positions of arrows are gotten.
	 *
	 * @param path is array of points accumulated during calculation of path for connector.
	 * */
	private void correctPath(Point[] path) {
		for(Point point : path) {
			point.setX(point.getX() - TASK_NAME_COLUMN_WIDTH);
		}
	}

	/**
	 * Renders all of the task connectors.
	 *
	 * This method is called during the render cycle and may be overridden by custom
	 * presenters in order to customize the connectors.
	 */
	@Override
	public void renderConnectors(List<Task> values) {
		Stopwatch sw = Stopwatch.createStarted();
		for (int i = 0; i < values.size(); i++) {
			Task task = values.get(i);

			Set<Predecessor> predecessors = task.getPredecessors();

			for (Predecessor predecessor : predecessors) {
				String predecessorUID = predecessor
						.getUID();
				// The UID match ignores case. If no row has the predecessor's UID, the connector
				// is still drawn, but its predecessor is null.
				Task predecessorTask = null;
				for(Task currentTask : values){
					if(currentTask.getUID().equalsIgnoreCase(predecessorUID)){
						predecessorTask = currentTask;
						break;
					}
				}
				Rectangle fromRect = view.getTaskConnectorRectangle(predecessorUID);
				Rectangle toRect = view.getTaskConnectorRectangle(task.getUID());

				PredecessorType type = predecessor.getType();

				// this prevents null pointer errors in cases where the connectors
				// fail to appropriately filter.
				if (fromRect == null || toRect == null) {
					// No connector is drawn when either end has no rectangle in the view.
					continue;
				}

				// and the correct path calculator to calculate the connector's path.
				Point[] path = CalculatorFactory.get(type)
						.calculateWithOffset(fromRect, toRect);

				// construct an identifier for the connector
				String debugId = "rel-" + predecessorUID + "-" + task.getUID();

				// render the connector on the gantt chart
				renderConnector(task, predecessorTask, path, debugId);
			}
		}
		sw.stop();
		if (LOG.isLoggable(Level.INFO)) { LOG.info("Render Task Connectors took " + sw.elapsed(TimeUnit.MILLISECONDS) + "ms"); }
	}

	/**
	 * Renders a resource summary.
	 *
	 * @param task Task is a task to be rendered
	 * @param order Order is a number of a row in the table
	 */
	@Override
	public void renderResource(Task task, int order) {
		// Each interval gets its own bar. Intervals missing either end, or with start after end,
		// are skipped. A zero-length interval is kept.
		for (Pair<Date, Date> interval : task.getIntervals()) {
			Date iStart = null;
			Date iEnd = null;
			if (interval.getLeft() != null) {
				iStart = DateUtil.copyDate(interval.getLeft());
			}
			if (interval.getRight() != null) {
				iEnd = DateUtil.copyDate(interval.getRight());
			}
			if (iStart == null || iEnd == null || iStart.getTime() > iEnd.getTime()) {
				continue;
			}
			// Both epoch millis go into the id, so different intervals of one task get distinct
			// ids, while identical intervals share an id.
			String id = "resource-" + task.getUID() + "-"
					+ ((iStart != null) ? iStart.getTime() : "null") + "-"
					+ ((iEnd != null) ? iEnd.getTime() : "null");

			Pair<Date, Date> pairClearedDates = clearDates(iStart, iEnd);
			// The task's start and finish are overwritten for each interval. After the loop they
			// hold the last drawn interval.
			task.setStart(pairClearedDates.getLeft());
			task.setFinish(pairClearedDates.getRight());
			Rectangle bounds = getTaskIntervalBounds(task, pairClearedDates.getLeft(),
					pairClearedDates.getRight(), order);
			view.renderTask(task, bounds, id);
		}
	}

	/**
	 * Renders a task or milestone.
	 *
	 * This method is called during the render cycle and may be overridden by custom
	 * presenters in order to customize tasks and milestones.
	 */
	@Override
	public void renderTask(Task task, int order) {

		// construct an identifier for the task
		String id = "task-" + task.getUID();

		// These locals shadow the start field. The finish used for the deadline check below is the
		// field.
		Date start = null;
		Date end = null;
		if (task.getStart() != null) {
			start = DateUtil.copyDate(task.getStart());
		}
		if (task.getFinish() != null) {
			end = DateUtil.copyDate(task.getFinish());
		}
		Pair<Date, Date> pairClearedDates = clearDates(start, end);
		// The cleared dates are written back to the task, so the slide triangles test the same
		// dates that placed the bar.
		task.setStart(pairClearedDates.getLeft());
		task.setFinish(pairClearedDates.getRight());
		Rectangle taskBounds = getTaskIntervalBounds(task, pairClearedDates.getLeft(),
				pairClearedDates.getRight(), order);

		view.renderTask(task, taskBounds, id);

		// A deadline is marked only when it is not after the visible finish. Deadlines before the
		// visible start are still marked.
		if (task.getDeadline() != null && task.getDeadline().getTime() <= finish.getTime()) {
			int deadline = getTaskDeadlinePosition(task);
			view.renderDeadline(task, taskBounds, deadline, TASK_NAME_COLUMN_WIDTH);
		}

		// renderSlideTriangles uses Rectangles from view (view.getTaskBounds / view.renderTask)
		// so task elements must be rendered first.
		renderSlideTriangles(task);
		if (selectionModel.isSelected(task)) {
			view.doTaskSelected(task);
		}
	}

	/**
	 * Renders the slide triangles on tasks that are planned and consistent but have start/finish outside of gantt area.
	 *
	 * @param task task required render slide triangle
	 */
	@Override
	public void renderSlideTriangles(Task task) {
		// A task can get both triangles. The false flag marks a finish past the view's end and the
		// true flag marks a start before the view's start.
		if (!(task.isConfused() || task.isUnplanned())) {
			if(task.getFinish() != null && finish.getTime()<task.getFinish().getTime()){
				view.renderSlideTriangle(task, false, start, finish);
			}

			if(task.getStart() != null && start.getTime()>task.getStart().getTime()){
				view.renderSlideTriangle(task, true, start, finish);
			}
		}
	}


	/**
	 * Renders all of the tasks and milestones.
	 *
	 * This method is called during the render cycle and may be overridded by custom
	 * presenters in order to customize tasks and milestones.
	 */
	@Override
	public void renderTasks(List<Task> values) {
		Stopwatch sw = Stopwatch.createStarted();
		int count = 0;
		int worksCount = 0;
		boolean collapse = false;
		boolean resource = false;
		int collapseLevel = -1;
		// count is the overall row index used for bars. worksCount restarts at 0 after every
		// resource or "showMoreResources" row, and work names are placed at worksCount + 1.
		for (int i = 0; i < values.size(); i++) {
			Task task = values.get(i);

			// Rows stay hidden while their level is at least one deeper than the collapsed
			// resource row. Hidden rows do not advance count. The first shallower row ends the
			// collapse.
			collapse = collapse && task.getLevel() >= collapseLevel;
			resource = resource && task.getLevel() >= collapseLevel;
			if (!collapse) {
				// "showMoreResources" rows are laid out like resource rows.
				if (!task.isResource() && !"showMoreResources".equals(task.getUID())) {
					renderTask(task, count);
					view.renderTaskName(task, getTaskNameBounds(task, worksCount + 1));
					worksCount++;
				} else {
					resource = task.isResource();
					// Only a resource-style row can start a collapse. It covers the rows nested
					// below it.
					collapse = task.isCollapsed();
					collapseLevel = task.getLevel() + 1;
					renderResource(task, count);
					view.renderTaskName(task, getTaskNameBounds(task, count));
					worksCount = 0;
				}
				count++;
			}
		}
		sw.stop();
		if (LOG.isLoggable(Level.INFO)) { LOG.info("Render Tasks took " + sw.elapsed(TimeUnit.MILLISECONDS) + "ms"); }
	}

	@Override
	public void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals) {
		// The caller's map is stored itself, so later changes to it show on the next background
		// render.
		this.holidayIntervals = holidayIntervals;
	}
	/**
	 * Returns the length of the displayed period in milliseconds for the given width in pixels.
	 *
	 * @return
	 */
	protected abstract long getDisplayPeriodMs(int viewWidth);

	/**
	 * Returns the boundaries for a task or milestone on the taskNode area grid.
	 *
	 * @param task
	 * @param order
	 * @return
	 */
	private Rectangle getTaskNameBounds(Task task, int order) {
		// define the top property
		int top = TASK_ROW_HEIGHT * order + (task.isResource() ? 2 : 0);

		// define the left property
		int left = 0;

		// define the width property
		int width = TASK_NAME_COLUMN_WIDTH;

		// define the height property
		int height = TASK_HEIGHT;

		return new Rectangle(left, top, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTaskNameColumnWidth() {
		return TASK_NAME_COLUMN_WIDTH;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTaskMinWidth() {
		return MIN_WIDTH;
	}

	public Date clearDate(Date date) {
		Date copy = DateUtil.copyDate(date);
		if (!dateUtil.isClearDate(copy))
			return dateUtil.getClearDate(copy);
		return copy;
	}

	public Date maximizeDate(Date date) {
		Date copy = DateUtil.copyDate(date);
		if (!dateUtil.isMaximizedDate(copy))
			return dateUtil.getMaximizedDate(copy);
		return copy;
	}

	/**
	 * Null dates stay null. The start is cleared and the end maximized only when the matching work
	 * attribute has type code "date". Otherwise the time of day is kept.
	 */
	public Pair<Date, Date> clearDates(Date start, Date end) {
		// Строго убеждаемся, что даты работ не содержат в себе времени (часы, минуты)
		if (start != null) {
			start = new Date(start.getTime());
			Attribute attrStart = findAttribute(view.getGanttContent().getWorkParams().getStartDate());
			if (attrStart != null && attrStart.getType().getCode().equalsIgnoreCase("date"))
				start = clearDate(start);
		}
		if (end != null) {
			end = new Date(end.getTime());
			Attribute attrEnd = findAttribute(view.getGanttContent().getWorkParams().getEndDate());
			if (attrEnd != null && attrEnd.getType().getCode().equalsIgnoreCase("date"))
				end = maximizeDate(end);
		}
		return new Pair<>(start, end);
	}

	/**
	 * Each metaclass in getWorkMetaClasses that has the code replaces the earlier result, so the
	 * last one wins. If none has it, the base work metaclass's attribute is returned, which may be
	 * null.
	 */
	Attribute findAttribute(String code) {
		MetaClass metaClass = metainfoServiceSync.getMetaClass(view.getGanttContent().getWorkParams().getWorkMetaClass());
		Attribute result = metaClass.getAttribute(code);
		for (ClassFqn fqn : view.getGanttContent().getWorkParams().getWorkMetaClasses()) {
			MetaClass mc = metainfoServiceSync.getMetaClass(fqn);
			Attribute probe = mc.getAttribute(code);
			if (probe != null)
				result = probe;
		}
		return result;
	}
}
