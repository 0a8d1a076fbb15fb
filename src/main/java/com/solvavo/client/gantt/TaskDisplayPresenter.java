/*
 * Acts as the HasData sink for the Gantt chart: it keeps the task list and selection model and
 * passes row counts, rows and the selection model on to the view's two cell tables, the task table
 * and the names table. New rows schedule one deferred redraw while the view is attached, and
 * selection changes are mirrored into the view by diffing against selectedRows. init must run
 * first, since most setters use view. Range and paging calls are unsupported and throw, while two
 * handler registrations return null.
 */
package com.solvavo.client.gantt;

import com.solvavo.client.model.Task;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.view.client.CellPreviewEvent;
import com.google.gwt.view.client.HasData;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.RangeChangeEvent;
import com.google.gwt.view.client.RowCountChangeEvent;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SelectionModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TaskDisplayPresenter implements HasData<Task>, TaskPresenter {
	/**
	 * Модель выделения
	 */
	protected SelectionModel<Task> selectionModel;
	/**
	 * Селект хендлер
	 */
	private HandlerRegistration selectionHandler;
	/**
	 * Контрол Гант чарта
	 */
	protected GanttChart display;
	/**
	 * View формы
	 */
	protected TaskDisplayView view;
	/**
	 * Данные
	 */
	protected List<Task> rowData;
	/**
	 * Команда перерисовки
	 */
	private Scheduler.ScheduledCommand redrawCommand;
	/**
	 * Текущие выбранные значения.
	 */
	private final Set<Task> selectedRows = new HashSet<Task>();

	/**
	 * Cell preview handlers are not registered; the caller gets null, not a registration.
	 */
	@Override
	public HandlerRegistration addCellPreviewHandler(CellPreviewEvent.Handler<Task> handler) {
		return null;
	}

	@Override
	public HandlerRegistration addRangeChangeHandler(RangeChangeEvent.Handler handler) {
		return null;
	}

	@Override
	public HandlerRegistration addRowCountChangeHandler(RowCountChangeEvent.Handler handler) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removing the handler keeps a replaced model from still triggering updateSelection.
	 */
	public void clearSelectionModel() {
		if (selectionHandler != null) {
			selectionHandler.removeHandler();
			selectionHandler = null;
		}
		this.selectionModel = null;
	}

	@Override
	public void fireEvent(GwtEvent<?> event) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getRowCount() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Task> getRowData() {
		return rowData;
	}

	@Override
	public SelectionModel<Task> getSelectionModel() {
		return selectionModel;
	}

	@Override
	public Task getVisibleItem(int indexOnPage) {
		return rowData.get(indexOnPage);
	}

	@Override
	public int getVisibleItemCount() {
		return rowData.size();
	}

	@Override
	public Iterable<Task> getVisibleItems() {
		return rowData;
	}

	@Override
	public Range getVisibleRange() {
		// A range from 0 to Integer.MAX_VALUE reports every row as visible at once.
		return new Range(0, Integer.MAX_VALUE);
	}

	@Override
	public void init(GanttChart display, TaskDisplayView view) {
		this.display = display;
		this.view = view;
	}

	@Override
	public boolean isRowCountExact() {
		return true;
	}

	@Override
	public void setRowCount(int count) {
		view.getTaskTable().setRowCount(count);
		view.getTaskTableNames().setRowCount(count);
	}

	@Override
	public void setRowCount(int count, boolean isExact) {
		view.getTaskTable().setRowCount(count, isExact);
		view.getTaskTableNames().setRowCount(count, isExact);
	}

	@Override
	public void setRowData(int start, List<? extends Task> values) {
		// The whole list replaces rowData, while start is passed only to the two tables.
		this.rowData = (List<Task>) values;
		view.getTaskTable().setRowData(start, values);
		view.getTaskTableNames().setRowData(start, values);

		// A detached view gets no redraw from this call.
		if (view.isAttached()) {
			scheduleRedraw();
		}
	}

	@Override
	public void setSelectionModel(SelectionModel<? super Task> selectionModel) {
		// The old handler is dropped before the new model is wired in, and the closing
		// updateSelection syncs the view at once; a null model deselects every row the view still
		// shows as selected.
		clearSelectionModel();
		this.selectionModel = (SelectionModel<Task>) selectionModel;

		view.getTaskTable().setSelectionModel(selectionModel);
		view.getTaskTableNames().setSelectionModel(selectionModel);
		if (selectionModel != null) {
			selectionHandler = selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
				public void onSelectionChange(SelectionChangeEvent event) {
					updateSelection();
				}
			});
		}
		updateSelection();
	}

	@Override
	public void setVisibleRange(int start, int length) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setVisibleRange(Range range) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setVisibleRangeAndClearData(Range range, boolean forceRangeChangeEvent) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Schedule a table redraw.
	 */
	private void scheduleRedraw() {
		// Each call replaces redrawCommand, so an earlier command still queued sees it is no
		// longer current and skips; several setRowData calls during one event thus give a single
		// redraw, run by scheduleFinally after the current event's code.
		redrawCommand = new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				if (redrawCommand == this) {
					redraw();
				}
			}
		};
		Scheduler.get().scheduleFinally(redrawCommand);
	}

	/**
	 * Обновление модели выделения
	 */
	private void updateSelection() {
		// With no rows there is nothing to sync until the next selection change or
		// setSelectionModel call.
		if (rowData == null) {
			return;
		}
		for (Task value : rowData) {
			boolean selected = selectionModel != null && selectionModel.isSelected(value);
			// A task in selectedRows that the model no longer selects is removed and deselected in
			// the view, and a newly selected one is added; unchanged tasks cause no view call.
			if (selectedRows.contains(value)) {
				if (selected == false) {
					selectedRows.remove(value);
					view.setSelected(value, false);
				}
			} else {
				if (selected) {
					view.setSelected(value, true);
					selectedRows.add(value);
				}
			}
		}
	}
}
