package com.solvavo.client.gantt.task;

import com.solvavo.client.model.Task;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * The name cell of a chart row. A resource's cell also holds the name cells of its works.
 */
public class TaskNameWidget extends FlowPanel {

	private Task task;

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}
}
