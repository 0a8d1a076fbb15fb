package com.solvavo.client.gantt.dnd;

import com.allen_sauer.gwt.dnd.client.PickupDragController;
import com.allen_sauer.gwt.dnd.client.util.Location;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.solvavo.client.gantt.GanttChartView;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;

/**
 * Drags the link circles of the task bars within the chart's boundary panel. Over the bare chart
 * the boundary drop controller draws the link being made; over another circle that circle's drop
 * controller takes the drop.
 */
public class CircleDragController extends PickupDragController {

	/**
	 * Where a dragged circle was, in the coordinates of the task interval panel, when the drag
	 * started.
	 */
	public static class SavedWidgetInfo {
		public Location initialDraggableParentLocation;
	}

	private final GanttBoundaryPanel boundaryPanel;
	private final GanttBoundaryDropController boundaryDropController;
	private final GanttChartView view;
	private final HashMap<Widget, SavedWidgetInfo> savedWidgetInfoMap = new HashMap<Widget, SavedWidgetInfo>();

	public CircleDragController(GanttBoundaryPanel boundaryPanel, GanttChartView view) {
		super(boundaryPanel, false);
		this.boundaryPanel = boundaryPanel;
		this.view = view;
		boundaryDropController = new GanttBoundaryDropController(boundaryPanel, view);
		registerDropController(boundaryDropController);
	}

	@Override
	public void dragStart() {
		savedWidgetInfoMap.clear();
		for (Widget widget : context.selectedWidgets) {
			SavedWidgetInfo info = new SavedWidgetInfo();
			info.initialDraggableParentLocation = new WidgetLocation(widget, view.getTaskIntervalPanel());
			savedWidgetInfoMap.put(widget, info);
		}
		super.dragStart();
	}

	/**
	 * The dragged widgets ride in the movable panel that the base controller puts them in.
	 */
	@Override
	public void dragMove() {
		super.dragMove();
		if (context.dropController == boundaryDropController) {
			boundaryDropController.onMove(context, context.draggable.getParent(), savedWidgetInfoMap);
		}
	}

	public GanttBoundaryPanel getGanttBoundaryPanel() {
		return boundaryPanel;
	}
}
