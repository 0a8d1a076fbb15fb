/*
 * Picks the Gantt chart presenter for a scale: each of the Hour, Day, Week and Month cases returns
 * the matching injected presenter field, so repeated calls with one scale on one factory yield the
 * same instance.
 */
package com.solvavo.client.gantt;

import javax.inject.Inject;

import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttChartPresenterFactory {

	@Inject
	private GanttChartPresenterHourImpl hourPresenter;

	@Inject
	private GanttChartPresenterDayImpl dayPresenter;

	@Inject
	private GanttChartPresenterWeekImpl weekPresenter;

	@Inject
	private GanttChartPresenterMonthImpl monthPresenter;

	public TaskPresenter create(GanttContent.Scale scale) {
		switch (scale) {
			case Hour:
				return hourPresenter;
			case Day:
				return dayPresenter;
			case Week:
				return weekPresenter;
			case Month:
				return monthPresenter;
			default:
				// Any scale other than those four ends here with an IllegalArgumentException
				// naming it; a null scale instead fails with a NullPointerException at the switch.
				throw new IllegalArgumentException(
						"No such presenter for zoom level: " + scale.name());
		}
	}

}
