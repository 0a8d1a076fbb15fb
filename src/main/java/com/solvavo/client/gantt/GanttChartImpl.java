/*
 * A chart widget that takes rows, selection and holidays as a cell-view display and hands each
 * call on to the presenter of the current scale. It also keeps the rows, the selection model and
 * the holiday intervals itself, so that setScale can pass them all to a newly made presenter. The
 * constructor must pick the first scale before any other call, since most methods call the
 * presenter directly.
 */
package com.solvavo.client.gantt;

import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.model.Task;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.view.client.CellPreviewEvent;
import com.google.gwt.view.client.HasData;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.RangeChangeEvent;
import com.google.gwt.view.client.RowCountChangeEvent;
import com.google.gwt.view.client.SelectionModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * The chart widget: shows its rows through the presenter of the current scale (lens) and the view.
 * The rows, the selection model and the holiday intervals are handed on to a new lens when the
 * scale changes.
 */
public class GanttChartImpl extends Composite implements GanttChart, HasData<Task> {

	/** Width of the chart in pixels: the name column and a timeline of 1250 pixels */
	public static final int VIEW_WIDTH = GanttChartPresenter.TASK_NAME_COLUMN_WIDTH + 1250;

	private final TaskDisplayView view;
	private final GanttChartPresenterFactory presenterFactory;
	/**
	 * Replaced only by setScale; it is never null once the constructor returns.
	 */
	private TaskPresenter presenter;
	private GanttContent.Scale scale;
	/**
	 * The chart starts at the moment the widget was built until setStart moves it.
	 */
	private Date start = new Date();
	private SelectionModel<? super Task> selectionModel;
	/**
	 * Kept so that a presenter made for a new scale gets the same holidays.
	 */
	private LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals = new LinkedHashMap<Pair<Date, Date>, Boolean>();
	/**
	 * The list last passed to setRowData, not a copy; it is null until the first rows arrive.
	 */
	private List<Task> rowData;

	@Inject
	public GanttChartImpl(TaskDisplayView view, GanttChartPresenterFactory presenterFactory) {
		this.view = view;
		this.presenterFactory = presenterFactory;
		initWidget(view.asWidget());
		view.init(this);
		// This creates the first presenter; without it the presenter stays null and every
		// delegating method would throw.
		setScale(GanttContent.Scale.Day);
	}

	@Override
	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	/**
	 * The moment a chart VIEW_WIDTH pixels wide ends at, from the start at the given scale.
	 */
	@Override
	public Date getFinish(GanttContent.Scale scale) {
		// This asks a presenter made for the given scale, which need not be the current one, so
		// callers can work out the finish of another scale before switching.
		return presenterFactory.create(scale).getFinish(start, VIEW_WIDTH);
	}

	public List<Pair<Date, Date>> getHeaderIntervals(Date start, Date end, GanttContent.Scale scale) {
		return presenterFactory.create(scale).getHeaderIntervals(start, end);
	}

	@Override
	public GanttContent.Scale getScale() {
		return scale;
	}

	/**
	 * Switches to the lens of the scale. The chart is drawn anew when the rows come next.
	 */
	public void setScale(GanttContent.Scale scale) {
		this.scale = scale;
		TaskPresenter lens = presenterFactory.create(scale);
		// When the factory returns the presenter already in use, it is kept with no init and no
		// row replay.
		if (lens == presenter) {
			return;
		}
		presenter = lens;
		presenter.init(this, view);
		// The stored state goes to the new presenter; the selection model may still be null here.
		presenter.setHolydayIntervals(holidayIntervals);
		presenter.setSelectionModel(selectionModel);
		if (rowData != null) {
			// Rows are always replayed from index 0, whatever start the last setRowData call was
			// given.
			presenter.setRowData(0, rowData);
		}
	}

	@Override
	public TaskPresenter getPresenter() {
		return presenter;
	}

	public void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals) {
		this.holidayIntervals = holidayIntervals;
		presenter.setHolydayIntervals(holidayIntervals);
	}

	public void setGanttContent(GanttContent content) {
		view.setGanttContent(content);
	}

	public void setTaskActionController(TaskActionController controller) {
		view.setTaskActionController(controller);
	}

	@Override
	public SelectionModel<? super Task> getSelectionModel() {
		return selectionModel;
	}

	@Override
	public void setSelectionModel(SelectionModel<? super Task> selectionModel) {
		this.selectionModel = selectionModel;
		presenter.setSelectionModel(selectionModel);
	}

	@Override
	public void setRowData(int start, List<? extends Task> values) {
		rowData = (List<Task>) values;
		// Only the list is stored; the start offset is passed on but not kept.
		presenter.setRowData(start, values);
	}

	/**
	 * Rows that came before the chart was attached are drawn now.
	 */
	@Override
	protected void onLoad() {
		// With no rows yet there is nothing to draw, so the redraw is skipped.
		if (rowData != null) {
			presenter.redraw();
		}
	}

	@Override
	public void setRowCount(int count) {
		presenter.setRowCount(count);
	}

	@Override
	public void setRowCount(int count, boolean isExact) {
		presenter.setRowCount(count, isExact);
	}

	@Override
	public int getRowCount() {
		// Counts the stored rows, not the value given to setRowCount; it is 0 before any rows.
		return rowData == null ? 0 : rowData.size();
	}

	@Override
	public boolean isRowCountExact() {
		return true;
	}

	@Override
	public Range getVisibleRange() {
		return presenter.getVisibleRange();
	}

	@Override
	public void setVisibleRange(int start, int length) {
		presenter.setVisibleRange(start, length);
	}

	@Override
	public void setVisibleRange(Range range) {
		presenter.setVisibleRange(range);
	}

	@Override
	public void setVisibleRangeAndClearData(Range range, boolean forceRangeChangeEvent) {
		presenter.setVisibleRangeAndClearData(range, forceRangeChangeEvent);
	}

	@Override
	public Task getVisibleItem(int indexOnPage) {
		return presenter.getVisibleItem(indexOnPage);
	}

	@Override
	public int getVisibleItemCount() {
		return presenter.getVisibleItemCount();
	}

	@Override
	public Iterable<Task> getVisibleItems() {
		return presenter.getVisibleItems();
	}

	@Override
	public HandlerRegistration addCellPreviewHandler(CellPreviewEvent.Handler<Task> handler) {
		// Handlers are added to this widget, so they stay registered when the presenter changes.
		return addHandler(handler, CellPreviewEvent.getType());
	}

	@Override
	public HandlerRegistration addRangeChangeHandler(RangeChangeEvent.Handler handler) {
		return addHandler(handler, RangeChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addRowCountChangeHandler(RowCountChangeEvent.Handler handler) {
		return addHandler(handler, RowCountChangeEvent.getType());
	}
}
