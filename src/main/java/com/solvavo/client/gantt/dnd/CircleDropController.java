/*
 * Turns a drop of dragged circles onto another task's circle into predecessor links, one for each
 * dropped circle, through the view's task action controller. The side of the dragged circle sets
 * the link's direction: a left circle passes the dragged task with the target task's UID, and a
 * right circle passes the target task with the dragged task's UID.
 */
package com.solvavo.client.gantt.dnd;

import com.allen_sauer.gwt.dnd.client.DragContext;
import com.allen_sauer.gwt.dnd.client.drop.FlowPanelDropController;
import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.task.CircleElementWidget;
import com.solvavo.client.gantt.task.DragCircleWidget;
import com.google.gwt.user.client.ui.Widget;

/**
 * Drop controller for dragged circles: dropping a circle
 * onto another one adds a predecessor link.
 */
public class CircleDropController extends FlowPanelDropController {

    private GanttChartView view;
    private DragCircleWidget dropTarget;

    public CircleDropController(DragCircleWidget dropTarget, GanttChartView view) {
        super(dropTarget);
        this.view = view;
        this.dropTarget = dropTarget;
    }

    @Override
    public void onDrop(DragContext context) {
        // The boundary panel's blockers are reset before any link is added, so the blocking state
        // set during the move does not outlast the drop.
        view.getCircleDragController().getGanttBoundaryPanel().resetBlockers();
        for (Widget widget : context.selectedWidgets) {
            // Each selected widget must be a CircleElementWidget, or this cast throws.
            CircleElementWidget circleElementWidget = (CircleElementWidget) widget;

            if(circleElementWidget.getDragCircle().isLeft()){
                view.getTaskActionController().addPredecessorLink(
                    circleElementWidget.getTaskWidget().getTask(),
                    dropTarget.getTaskWidget().getTask().getUID());
            } else {
                view.getTaskActionController().addPredecessorLink(
                    dropTarget.getTaskWidget().getTask(),
                    circleElementWidget.getTaskWidget().getTask().getUID());
                }
        }
    }
    
}
