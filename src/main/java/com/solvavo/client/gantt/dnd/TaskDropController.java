/*
 * Handles dragging task bars over the task interval panel. On each move it snaps the bar to the
 * nearest row and time unit, then draws a positioner outline with a helper widget at that spot. On
 * a drop it reads the positioner's location, works out the task's new times and resource, and
 * sends them to the task action controller. The positioner and helper widget are single fields,
 * cleared before each redraw and after the drop. onPreviewDrop vetoes the drop when no positioner
 * exists or it sits on no row or a show-more row, so onDrop relies on a positioner having been
 * drawn.
 */
package com.solvavo.client.gantt.dnd;

import com.allen_sauer.gwt.dnd.client.DragContext;
import com.allen_sauer.gwt.dnd.client.VetoDragException;
import com.allen_sauer.gwt.dnd.client.drop.FlowPanelDropController;
import com.allen_sauer.gwt.dnd.client.util.DOMUtil;
import com.allen_sauer.gwt.dnd.client.util.DragClientBundle;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.task.TaskWidget;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Sets the correct task duration and fix the task correct location.
 */
public class TaskDropController extends FlowPanelDropController {

	private Widget positioner;
    private DragInfoHelperWidget helperWidget;
    private FlowPanel dropTarget;
    private GanttChartView view;

	    /**
     * Instantiate a new drop controller for the argument <code>dropTarget</code>.
     *
     * @param dropTarget the drop target
     */
    public TaskDropController(FlowPanel dropTarget, GanttChartView view) {
        super(dropTarget);
        this.dropTarget = dropTarget;
        this.view = view;
    }

    public void onDrop(DragContext context, Widget movablePanel) {
        // The position comes from the snapped positioner, not the dragged bar, so the task lands
        // where the outline was shown.
        final WidgetLocation newLocation = new WidgetLocation(positioner, dropTarget);

        for (Widget widget : context.selectedWidgets) {
            TaskWidget taskwidget = (TaskWidget) widget;
            Task task = taskwidget.getTask();
            Date start = null;
            Date finish = null;
            // Times depend on the task's state. A confused task keeps copies of its own times, and
            // an unplanned task gets none. A task with both times keeps its duration from the new
            // start: a bar dropped where the presenter maps x to 9:00, with a 3h duration,
            // finishes at 12:00. With only a start, the start moves; with only a finish, the
            // finish takes the time at the bar's right edge.
            if (task.isConfused()) {
                start = DateUtil.copyDate(task.getStart());
                finish = DateUtil.copyDate(task.getFinish());
            } else if (task.isUnplanned()) {
                start = null;
                finish = null;
            } else if (task.getStart() != null && task.getFinish() != null) {
                start = view.getDisplay().getPresenter().getDateByXCoord(newLocation.getLeft());
                long duration = task.getFinish().getTime() - task.getStart().getTime();
                finish = new Date(start.getTime() + duration);
            } else if (task.getStart() != null) {
                start = view.getDisplay().getPresenter().getDateByXCoord(newLocation.getLeft());
            } else if (task.getFinish() != null) {
                finish = view.getDisplay().getPresenter().getDateByXCoord(newLocation.getLeft() + taskwidget.getCurrentWidth());
            }
            // The resource is the resource row under the top edge, or the parent of the task row
            // there; off every row, the task keeps its own parent.
            String resource = GanttChartCoordinatesUtils.ycoord2resource(view.getTaskNameWidgets(), newLocation.getTop(), task.getParent());
            view.getTaskActionController().edit(task, start, finish,resource);

            removePositioner();
            removeHelperWidget();
        }
    }

    /**
     * Builds the outline drawn at the snapped target, using gwt-dnd's positioner style with a 2px
     * border and z-index 1.
     */
    protected Widget newPositioner(DragContext context) {
        SimplePanel outer = new SimplePanel();
        outer.addStyleName(DragClientBundle.INSTANCE.css().positioner());
        outer.getElement().getStyle().setBorderWidth(2.0, Style.Unit.PX);
        outer.getElement().getStyle().setZIndex(1);
        return outer;
    }

    @Override
    public void onEnter(DragContext context) {
        for (Widget widget : context.selectedWidgets) {
            TaskWidget taskWidget = (TaskWidget) widget;

            taskWidget.renderDeadlineWhenUIActionStarts();

            //While moving, we don't need quick move triangle.
            taskWidget.removeLeftQuickMoveTriangle();
            taskWidget.removeRightQuickMoveTriangle();
        }
    }

    @Override
    public void onLeave(DragContext context) {

    }

    /**
     * gwt-dnd calls this form; the dragged bars ride in the drag controller's movable panel.
     */
    @Override
    public void onMove(DragContext context) {
        onMove(context, context.draggable.getParent());
    }

    public void onMove(DragContext context, Widget movablePanel) {
        DOMUtil.cancelAllDocumentSelections();

        final WidgetLocation newLocation = new WidgetLocation(movablePanel, dropTarget);

        for (Widget widget : context.selectedWidgets) {
            TaskWidget taskWidget = (TaskWidget) widget;
            // The 2px border marks bars being dragged, and onPreviewDrop sets it back to 1px.
            taskWidget.getElement().getStyle().setBorderWidth(2.0, Style.Unit.PX);

            int top;

            // Snap to the nearest 24px row
            int diff = (newLocation.getTop() - GanttChartPresenter.TASK_PADDING_TOP) % GanttChartPresenter.TASK_ROW_HEIGHT;
            // diff is the offset into the row after TASK_PADDING_TOP. Over 12 rounds up to the
            // next row; otherwise it rounds down. With padding 0 and row height 24, top 40 gives
            // diff 16 and top 48, while top 30 gives diff 6 and top 24.
            if(diff > 12) {
                top = (newLocation.getTop() + (GanttChartPresenter.TASK_ROW_HEIGHT - diff));
            } else {
                top = (newLocation.getTop() - diff);
            }
            int left = newLocation.getLeft();

            final double unitWidth = view.getDisplay().getPresenter().getUnitWidth();
            // Left snaps to the nearest multiple of the unit width. For example, a unit of 30 and
            // a left of 50 give diff 20, which is not under 15, so left becomes 60.
            diff= left % (int)unitWidth;
            if(diff < unitWidth / 2) {
                left -= diff;
            } else {
                left += (int)unitWidth - diff;
            }

            // A pointer above the panel places the bar on the top row.
            if (top < 0) {
                top = 0;
            }
            
            // The old positioner and helper are cleared on every move, so none is left behind when
            // the new spot has no valid row.
            removePositioner();
            removeHelperWidget();

            Task coordTask = GanttChartCoordinatesUtils.ycoord2Task(view.getTaskNameWidgets(), top);
            // No row, or a showMoreResources or showMoreWorks row, gets no positioner, which makes
            // onPreviewDrop veto the drop.
            if(coordTask != null 
                   && !coordTask.getUID().equalsIgnoreCase("showMoreResources")
                   && !coordTask.getUID().equalsIgnoreCase("showMoreWorks"))
            {
                   positioner = newPositioner(context);
 
                   view.renderPositioner(positioner,
                           new Rectangle(left, top, taskWidget.getCurrentWidth(), taskWidget.getCurrentHeight())
                         );
                    helperWidget = taskWidget.renderHelper(positioner, "move_action");
            }
        }
    }

    @Override
    public void onPreviewDrop(DragContext context) throws VetoDragException {
        for (Widget widget : context.selectedWidgets) {
            TaskWidget taskWidget = (TaskWidget) widget;
            taskWidget.getElement().getStyle().setBorderWidth(1.0, Style.Unit.PX);
        }

        // A missing positioner means the last move ended off any valid row.
        if(positioner == null) {
            throw new VetoDragException();
        }
        
        final WidgetLocation newLocation = new WidgetLocation(positioner, dropTarget);

        // The row check is repeated on the positioner's actual location before the drop is
        // allowed.
        Task coordTask = GanttChartCoordinatesUtils.ycoord2Task(view.getTaskNameWidgets(), newLocation.getTop());
        if (coordTask == null
                || coordTask.getUID().equalsIgnoreCase("showMoreResources")
                || coordTask.getUID().equalsIgnoreCase("showMoreWorks")){
            throw new VetoDragException();
        }
    }


    private void removeHelperWidget() {
        if (helperWidget != null) {
            helperWidget.removeFromParent();
            helperWidget = null;
        }
    }

    private void removePositioner() {
        if (positioner != null) {
            positioner.removeFromParent();
            positioner = null;
        }
    }
}
