/*
 * Binds the chart's CSS from gantt.css: GWT generates the bundle, and each TaskStyle method
 * returns the class name it gives the selector of the same name.
 */
package com.solvavo.client.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * Styles of the chart: timescale, columns, bars and their marks.
 */
public interface GanttResources extends ClientBundle {

	interface TaskStyle extends CssResource {
		String timescaleCell();

		String column();

		String holiday();

		String row();

		String task();

		String selected();

		String hover();

		String deadlinePanel();

		String overduePanel();

		String slideTriangleLeft();

		String slideTriangleRight();
	}

	@Source("gantt.css")
	TaskStyle taskStyle();
}
