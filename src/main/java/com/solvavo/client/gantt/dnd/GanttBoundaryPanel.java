package com.solvavo.client.gantt.dnd;

import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.GanttChartView;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.ScrollPanel;

/**
 * The visible area of the chart and the boundary of its drags. While a link circle is dragged near
 * the left or right edge of the timeline, the timeline scrolls that way, unless that side is
 * blocked.
 */
public class GanttBoundaryPanel extends AbsolutePanel {

	/** Distance in pixels from an edge at which the timeline scrolls */
	private static final int EDGE = 20;

	/** Pixels scrolled per mouse move */
	private static final int STEP = 10;

	private final GanttChartView view;
	private boolean leftBlocked;
	private boolean rightBlocked;

	public GanttBoundaryPanel(GanttChartView view) {
		this.view = view;
	}

	/**
	 * Takes the cursor in viewport coordinates. A side flagged here stays blocked until
	 * resetBlockers.
	 */
	public void onMouseMove(int x, int y, boolean blockLeft, boolean blockRight) {
		leftBlocked = leftBlocked || blockLeft;
		rightBlocked = rightBlocked || blockRight;
		ScrollPanel scroll = view.getTaskScrollPanel();
		int left = x + Window.getScrollLeft() - getAbsoluteLeft();
		if (left < GanttChartPresenter.TASK_NAME_COLUMN_WIDTH + EDGE && !leftBlocked) {
			scroll.setHorizontalScrollPosition(scroll.getHorizontalScrollPosition() - STEP);
		} else if (left > getOffsetWidth() - EDGE && !rightBlocked) {
			scroll.setHorizontalScrollPosition(scroll.getHorizontalScrollPosition() + STEP);
		}
	}

	public void resetBlockers() {
		leftBlocked = false;
		rightBlocked = false;
	}
}
