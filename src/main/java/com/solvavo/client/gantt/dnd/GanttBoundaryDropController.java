/*
 * Serves as the drop controller for the panel that bounds circle dragging. While a circle moves,
 * it draws a dashed temporary connector from the circle's starting point to its current point and
 * reports the pointer to the boundary panel. Any drop that reaches this controller is vetoed. One
 * field holds the connector, which is removed and redrawn on each move. A veto also removes both
 * drag circles of each dragged task and resets the boundary panel's blockers.
 */
package com.solvavo.client.gantt.dnd;

import com.allen_sauer.gwt.dnd.client.DragContext;
import com.allen_sauer.gwt.dnd.client.VetoDragException;
import com.allen_sauer.gwt.dnd.client.drop.AbsolutePositionDropController;
import com.allen_sauer.gwt.dnd.client.util.DOMUtil;
import com.allen_sauer.gwt.dnd.client.util.DragClientBundle;
import com.allen_sauer.gwt.dnd.client.util.Location;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.task.CircleElementWidget;
import com.solvavo.client.geometry.Point;
import com.solvavo.client.widget.WorkConnector;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;

/**
 * Drop controller that ensures that resource circle
 * will be dragged only in the gantt chart boundaries.
 * 
 * */
public class GanttBoundaryDropController extends AbsolutePositionDropController {

    private GanttChartView view;
    private WorkConnector tempConnector;

    public GanttBoundaryDropController(AbsolutePanel dropTarget, GanttChartView view) {
        super(dropTarget);

        dropTarget.addStyleName(DragClientBundle.INSTANCE.css().boundary());
        this.view = view;
    }

    @Override
    public void onPreviewDrop(DragContext context) throws VetoDragException {
    	// Dropping on the boundary rather than on a circle never creates a link; after cleanup,
    	// the veto rejects the drop.
    	removeConnector();
    	for (Widget widget : context.selectedWidgets) {
            final CircleElementWidget circleElementWidget = (CircleElementWidget) widget;
            circleElementWidget.getTaskWidget().removeBothDragCircles();
        }
    	
        view.getCircleDragController().getGanttBoundaryPanel().resetBlockers();
        throw new VetoDragException();
    }
    
    public void onMove(DragContext context, Widget movablePanel,
            HashMap<Widget, CircleDragController.SavedWidgetInfo> savedWidgetInfoMap) {
        // The previous move's connector is removed before the new one is drawn, so only one
        // temporary arrow is shown.
        DOMUtil.cancelAllDocumentSelections();
        removeConnector();

        // The current panel position is only a fallback. It is replaced by the saved starting
        // location of the last selected widget, so every selected widget must have an entry in
        // savedWidgetInfoMap.
        Location oldLocation = new WidgetLocation(movablePanel, view.getTaskIntervalPanel());
        boolean blockLeft = false;
        boolean blockRight = false;
        // blockLeft and blockRight record which sides are being dragged and are passed to the
        // boundary panel.
        for (Widget widget : context.selectedWidgets) {
            final CircleElementWidget circleElementWidget = (CircleElementWidget) widget;
            if (circleElementWidget.getDragCircle().isLeft()) {
                blockLeft = true;
            } else {
                blockRight = true;
            }
            CircleDragController.SavedWidgetInfo info = savedWidgetInfoMap.get(widget);
            oldLocation = info.initialDraggableParentLocation;
        }
        
        Location newLocation = new WidgetLocation(movablePanel, view.getTaskIntervalPanel());

        Point[] connector = new Point[2];
        
        // Shift connector ends to the circle center.
        int shiftToCenter = 5; 
        // Both ends move 5px toward the circle's center and left by the task name column width.
        // For example, a column width of 200 and a left of 300 give x = 300 + 5 - 200 = 105.
        connector[0] = new Point(oldLocation.getLeft() + shiftToCenter - GanttChartPresenter.TASK_NAME_COLUMN_WIDTH, oldLocation.getTop() + shiftToCenter);
        connector[1] = new Point(newLocation.getLeft() + shiftToCenter - GanttChartPresenter.TASK_NAME_COLUMN_WIDTH, newLocation.getTop() + shiftToCenter);
        tempConnector = view.renderConnector(connector, "temp-arrow");
        tempConnector.setStrokeDashArray(Lists.newArrayList(2, 2));
        
        // Subtracting the window scroll offsets makes the mouse coordinates relative to the
        // viewport.
        view.getCircleDragController().getGanttBoundaryPanel().onMouseMove(
                context.mouseX - Window.getScrollLeft(),
                context.mouseY - Window.getScrollTop(),
                blockLeft, blockRight
        );

        super.onMove(context);
    }
    
    public void removeConnector() {
    	if (tempConnector != null) {
    		tempConnector.removeFromParent();
    		tempConnector = null;
    	}
    }
}
