/*
 * Shows a task's deadline as a clickable panel: each click toggles that task's selection in the
 * display's selection model, if one is set, and the event then goes on to the panel's default
 * handling.
 */
package com.solvavo.client.gantt;

import com.solvavo.client.model.Task;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.SimplePanel;

public class TaskDeadlineWidget extends SimplePanel {
	private final Task task;
	private final GanttChartView view;

	public TaskDeadlineWidget(GanttChartView view, Task task) {
		this.view = view;
		this.task = task;

		// Without sinking ONCLICK, clicks never reach onBrowserEvent.
		sinkEvents(Event.ONCLICK);
	}

	@Override
	public void onBrowserEvent(Event event) {
		switch (DOM.eventGetType(event)) {
			case Event.ONCLICK:
				if (view.getDisplay().getSelectionModel() != null)
					// Переключаем выделение задачи
					view.getDisplay().getSelectionModel().setSelected(task,
							!view.getDisplay().getSelectionModel().isSelected(task));
				break;
		}
		super.onBrowserEvent(event);
	}


}
