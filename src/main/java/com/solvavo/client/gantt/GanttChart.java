package com.solvavo.client.gantt;

import com.solvavo.client.model.Task;
import com.google.gwt.view.client.SelectionModel;

import java.util.Date;

import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * The chart as its presenters and task widgets see it: the shown period, the scale with its
 * presenter, and the selection.
 */
public interface GanttChart {

	/**
	 * The first moment shown.
	 */
	Date getStart();

	/**
	 * The last moment shown at the given scale.
	 */
	Date getFinish(GanttContent.Scale scale);

	GanttContent.Scale getScale();

	/**
	 * The presenter of the current scale.
	 */
	TaskPresenter getPresenter();

	SelectionModel<? super Task> getSelectionModel();
}
