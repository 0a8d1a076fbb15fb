/*
 * Binds the name column's CSS from grid.css; each style method returns the class name GWT
 * generates for the selector of that name.
 */
package com.solvavo.client.table;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * Styles of the task name column.
 */
public interface GridViewResources extends ClientBundle {

	interface TaskGridStyle extends CssResource {
		String button();

		String moreResources();

		String moreWorks();
	}

	@Source("grid.css")
	TaskGridStyle style();
}
