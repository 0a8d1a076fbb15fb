/*
 * Renders one task bar of a Gantt chart and turns browser events on it into selection changes,
 * resizes and context menus. A mouse down within 5 px of either edge starts a resize: the bar
 * captures the mouse, mouse moves rewrite its inline left and width and refresh a floating helper
 * showing dates and resource, and mouse up enforces the minimum width, converts pixels to dates
 * and sends an edit through the view's task action controller. Resource rows only report hover and
 * swallow the context menu. The bar also manages end drag circles, a deadline stick and an overdue
 * box. init must run before events or other methods, since nearly all of them read task and view.
 */
package com.solvavo.client.gantt.task;

import com.allen_sauer.gwt.dnd.client.util.DOMUtil;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.TaskDeadlineWidget;
import com.solvavo.client.gantt.dnd.DragInfoHelper;
import com.solvavo.client.gantt.dnd.DragInfoHelperWidget;
import com.solvavo.client.gantt.dnd.GanttChartCoordinatesUtils;
import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.solvavo.client.resources.GanttResources;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Provider;

import java.util.Date;

import javax.inject.Inject;

import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.shared.utils.DateUtil;

public class TaskWidget extends FlowPanelWithMouseSupport
{
	/* ***
	 * Constants
	 */
	public static final int CIRCLE_BOX_SIZE = 11;
	/**
	 * These keys are passed to renderHelper and editTaskAfterRepositioning to choose which dates
	 * come from the bar's pixels and which are kept from the task.
	 */
	public static final String RES_LEFT_ACTION = "resize_left_action";
	public static final String RES_RIGHT_ACTION = "resize_right_action";
	public static final String MOVE_ACTION = "move_action";

	/* ***
	 * Data section
	 */
	private Task task;
	private GanttChartView view;
	/**
	 * Reused holder for the captions and values the helper widget shows; renderHelper refills it
	 * on every call.
	 */
	private DragInfoHelper helper = new DragInfoHelper();
	/**
	 * Created lazily by renderHelper and set back to null on mouse up, so null means no helper is
	 * on screen.
	 */
	private DragInfoHelperWidget helperWidget;
	/**
	 * At most one resize flag is set at a time: a mouse down sets only one of them and a mouse up
	 * clears both.
	 */
	private boolean resizeLeftState = false;
	private boolean resizeRightState = false;
	/**
	 * Null while not shown; the create methods build them lazily and the remove methods reset
	 * them.
	 */
	private DragCircleWidget leftDragCircle;
	private DragCircleWidget rightDragCircle;
	/**
	 * The deadline stick sits in the task interval panel beside the bar, while the overdue panel
	 * is a child inside the bar.
	 */
	private TaskDeadlineWidget deadlinePanel;
	private SimplePanel overduePanel;
	private Label label;

  /**
   * Set from outside; this class only stores, returns and detaches them.
   */
  private SimplePanel leftQuickMoveTriangle;
  private SimplePanel rightQuickMoveTriangle;

	/* ***
	 * Providers
	 */
	@Inject
	private Provider<DragInfoHelperWidget> helperWidgetProvider;

  @Inject
  private MetainfoServiceSync metainfoServiceSync;

  @Inject
  private GanttResources resources;

	/* ***
	 * Public methods
	 */
	public Label getLabel()
	{
		return label;
	}

	/**
	 * task is read here, so init must already have run; resource rows keep the default cursor on
	 * their label.
	 */
	public void setLabel(Label label)
	{
		this.label = label;
		if (!task.isResource())
		{
			this.label.getElement().getStyle().setCursor(Style.Cursor.MOVE);
		}
	}

	public void init(GanttChartView view, Task task)
	{
		this.task = task;
		this.view = view;
		if (!task.isResource())
		{
			this.getElement().getStyle().setCursor(Style.Cursor.MOVE);
		}
		// Without sinking these types onBrowserEvent would never receive them.
		sinkEvents(Event.ONCLICK | Event.ONDBLCLICK | Event.ONMOUSEDOWN | Event.ONMOUSEUP | Event.ONMOUSEOVER |
				Event.ONMOUSEOUT | Event.ONMOUSEMOVE | Event.ONKEYDOWN | Event.ONCONTEXTMENU);
	}

	/**
	 * Left and top come from the inline style as integers, while width and height are the rendered
	 * offset size.
	 */
	public Rectangle getRectangle()
	{
		int left = DOM.getIntStyleAttribute(getElement(), "left");
		int width = getOffsetWidth();
		return new Rectangle(left, DOM.getIntStyleAttribute(getElement(), "top"),
				width, getOffsetHeight());
	}

	/**
	 * Each open or confused end is trimmed by 8 px, e.g. left 300 and width 100 with no start give
	 * left 308 and width 92; a confused task gives left 308 and width 84.
	 */
	public Rectangle getConnectorRectangle()
	{
		int left = DOM.getIntStyleAttribute(getElement(), "left");
		int width = getOffsetWidth();
		if (task.getStart() == null || task.isConfused()) {left += 8; width -= 8;}
		if (task.getFinish() == null || task.isConfused()) {width -= 8;}
		return new Rectangle(left, DOM.getIntStyleAttribute(getElement(), "top"), width, getOffsetHeight());
	}

	public final Task getTask()
	{
		return task;
	}

	@Override
	public void onBrowserEvent(Event event)
	{
		// A click toggles selection for every kind of row, before any resize handling.
		if (DOM.eventGetType(event) == Event.ONCLICK && (view.getDisplay().getSelectionModel() != null))
		{
			view.getDisplay().getSelectionModel().setSelected(task, !view.getDisplay().getSelectionModel().isSelected(task));
		}
		if (!task.isResource())
		{
			// A false result means the resize logic consumed the event, so returning here keeps it
			// away from the superclass's mouse handling.
			if (!handleWorkBrowserEventsAndDecideFireEvents(event)) {return;}
		}
		else
		{
			switch (DOM.eventGetType(event))
			{
				case Event.ONMOUSEOVER:
					view.doTaskEnter(task);
					break;
				case Event.ONMOUSEOUT:
					view.doTaskExit(task);
					break;
				case Event.ONCONTEXTMENU:
          if (!task.isResource())
          {
            event.cancelBubble(true);
            event.preventDefault();
            if ((view.getDisplay().getSelectionModel() != null) && !view.getDisplay().getSelectionModel().isSelected(task))
            {
              view.getDisplay().getSelectionModel().setSelected(task, true);
            }
            onRightClick(event);
          }
          else
          {
            // On a resource row the browser menu is suppressed and the event does not bubble, with
            // no task menu shown.
            event.cancelBubble(true);
            event.preventDefault();
          }
					break;
        default: break;
			}
		}

		super.onBrowserEvent(event);
	}

	/**
	 * Returns false when the event was consumed (resize start, resize step, resize end) and true
	 * when the caller should pass it on. Document selections are cancelled first so that dragging
	 * across the page does not select text.
	 */
	public boolean handleWorkBrowserEventsAndDecideFireEvents(Event event)
	{
		DOMUtil.cancelAllDocumentSelections();
		switch (DOM.eventGetType(event))
		{
			case Event.ONMOUSEDOWN:
				// Confused tasks can never be resized, only moved or clicked.
				if (task.isConfused() == false)
				{
					// The left zone is tested first, so on a bar narrow enough for both 5 px zones
					// to overlap the left edge wins.
					if (isCursorResizeLeft(this, event))
					{
						if (resizeLeftState == false)
						{
							resizeLeftState = true;
							renderDeadlineWhenUIActionStarts();
							// Capturing makes mouse moves and the mouse up outside the bar still
							// reach this widget during the resize.
							DOM.setCapture(getElement());
							return false;
						}
					}
					else if (isCursorResizeRight(this, event) && (resizeRightState == false))
					{
						resizeRightState = true;
						renderDeadlineWhenUIActionStarts();
						DOM.setCapture(getElement());
						return false;
					}
				}
				break;
			case Event.ONMOUSEUP:
				if (resizeLeftState || resizeRightState)
				{
					DOM.releaseCapture(getElement());
					// The minimum width is enforced before dates are read, so the edit never uses
					// a width below the presenter's minimum.
					correctPositioning();
					if (resizeLeftState)
					{
						editTaskAfterRepositioning(RES_LEFT_ACTION);
					}
					else
					{
						editTaskAfterRepositioning(RES_RIGHT_ACTION);
					}
					// Flags are cleared only after the edit so editTaskAfterRepositioning sees the
					// final geometry, and the helper is then detached.
					resizeLeftState = false;
					resizeRightState = false;
					removeHelperWidget();
					return false;
				}
				break;
			case Event.ONMOUSEOVER:
				view.doTaskEnter(task);
        // Entering the bar always drops any drag circles left from earlier.
        removeBothDragCircles();
				if (isCursorResize(this, event) && !task.isResource() && !task.isConfused())
				{
					this.getElement().getStyle().setCursor(Style.Cursor.COL_RESIZE);
					if (label != null)
					{
						label.getElement().getStyle().setCursor(Style.Cursor.COL_RESIZE);
					}
				}
				else
				{
					this.getElement().getStyle().setCursor(Style.Cursor.MOVE);
					if (label != null)
					{
						label.getElement().getStyle().setCursor(Style.Cursor.MOVE);
					}
				}
				break;
			case Event.ONMOUSEOUT:
				view.doTaskExit(task);
				break;
			case Event.ONMOUSEMOVE:
				// The cursor shows COL_RESIZE only over the 5 px edge zones of a plannable,
				// non-confused task.
				if (isCursorResize(this, event) && !task.isResource() && !task.isConfused())
				{
					this.getElement().getStyle().setCursor(Style.Cursor.COL_RESIZE);
					if (label != null)
					{
						label.getElement().getStyle().setCursor(Style.Cursor.COL_RESIZE);
					}
				}
				else
				{
					this.getElement().getStyle().setCursor(Style.Cursor.MOVE);
					if (label != null)
					{
						label.getElement().getStyle().setCursor(Style.Cursor.MOVE);
					}
				}
				if (resizeLeftState)
				{
					// Moving the cursor left of the bar's absolute left by d pixels moves the bar
					// left by d and widens it by d: absolute left 500, cursor 480, panel left 300,
					// width 100 give left 280 and width 120.
					int cursorX = event.getClientX();
					int initialX = getAbsoluteLeft();

					WidgetLocation loc = new WidgetLocation(this, view.getTaskIntervalPanel());
					int left = loc.getLeft() - (initialX - cursorX);
					int newWidth = getCurrentWidth() + (initialX - cursorX);

					// The left edge may not enter the task name column. It is pinned to the column
					// width and the width ends at the same right edge.
					if (left < view.getDisplay().getPresenter().getTaskNameColumnWidth())
					{
						left = view.getDisplay().getPresenter().getTaskNameColumnWidth();
						// Example: name column 250, panel left 260, width 100 and a 30 px drag
						// give left 230, which is pinned to 250 with width 100 + 260 - 250 = 110.
						newWidth = getCurrentWidth() + loc.getLeft() - left;
					}

					getElement().getStyle().setLeft(left, Unit.PX);
					getElement().getStyle().setWidth(newWidth, Unit.PX);

					renderHelper(this, RES_LEFT_ACTION);
					return false;
				}
				else if (resizeRightState)
				{
					int cursorX = event.getClientX();
					int initialX = getAbsoluteLeft();

					int width = getCurrentWidth();
					// This reduces to cursorX - initialX, the distance from the bar's left edge to
					// the cursor: initial 500, width 100, cursor 650 give 150. It is not clamped
					// from below here; the minimum is applied on mouse up.
					int newWidth = width + (cursorX - (initialX + width));

          WidgetLocation loc = new WidgetLocation(this, view.getTaskIntervalPanel());
					// The right edge may not pass the name column width plus 1250 px in panel
					// coordinates: column 250, panel left 1400 and width 150 give 1550 > 1500, so
					// width becomes 100.
					if (loc.getLeft() + newWidth > view.getDisplay().getPresenter().getTaskNameColumnWidth() + 1250)
					{
						newWidth = view.getDisplay().getPresenter().getTaskNameColumnWidth() + 1250 - loc.getLeft();
					}
					getElement().getStyle().setWidth(newWidth, Unit.PX);
					renderHelper(this, RES_RIGHT_ACTION);
					return false;
				}
				break;
      case Event.ONCONTEXTMENU:
        // A non-resource task is selected if not already, then the task menu opens at the click's
        // client coordinates.
        if (!task.isResource())
        {
          event.cancelBubble(true);
          event.preventDefault();
          if ((view.getDisplay().getSelectionModel() != null) && !view.getDisplay().getSelectionModel().isSelected(task))
          {
            view.getDisplay().getSelectionModel().setSelected(task, true);
          }
          onRightClick(event);
        }
        else
        {
          event.cancelBubble(true);
          event.preventDefault();
        }
        break;

      default:
			break;
		}
		return true;
	}

  private void onRightClick(Event event)
  {
    view.getTaskActionController().taskMenu(task, event.getClientX(), event.getClientY());
  }

	public static boolean isCursorResize(Widget w, Event event)
	{
		return isCursorResizeLeft(w, event) || isCursorResizeRight(w, event);
	}

	/**
	 * The zone is the last 5 px including both ends: left 500 and width 100 give cursor x 595 to
	 * 600.
	 */
	public static boolean isCursorResizeRight(Widget w, Event event)
	{
		int cursor = event.getClientX();
		int initialX = w.getAbsoluteLeft();
		int width = w.getOffsetWidth();
		if(initialX + width - 5 <= cursor && cursor <= initialX + width)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isCursorResizeLeft(Widget w, Event event)
	{
		int cursor = event.getClientX();
		int initialX = w.getAbsoluteLeft();
		// The zone is the first 5 px including both ends: left 500 gives cursor x 500 to 505.
		if(initialX + 5 >= cursor && cursor >= initialX)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * These getters parse the inline style after stripping "px", so they need an integer pixel
	 * value already set on the element.
	 */
	public int getCurrentWidth()
	{
		return Integer.parseInt(getElement().getStyle().getWidth().replace(Unit.PX.getType(), ""));
	}

	public int getCurrentLeft()
	{
		return Integer.parseInt(getElement().getStyle().getLeft().replace(Unit.PX.getType(), ""));
	}

	public int getCurrentTop()
	{
		return Integer.parseInt(getElement().getStyle().getTop().replace(Unit.PX.getType(), ""));
	}

	public int getCurrentHeight()
	{
		return Integer.parseInt(getElement().getStyle().getHeight().replace(Unit.PX.getType(), ""));
	}

	/**
	 * Only widens the bar to the presenter's minimum; left is never moved, so the start stays
	 * where the user left it.
	 */
	public void correctPositioning()
	{
		int width = getCurrentWidth();
		if(width < view.getDisplay().getPresenter().getTaskMinWidth())
		{
			getElement().getStyle().setWidth(view.getDisplay().getPresenter().getTaskMinWidth(), Unit.PX);
		}
	}

	public void editTaskAfterRepositioning(String action)
	{
    WidgetLocation loc = new WidgetLocation(this, view.getTaskIntervalPanel());
		// Both dates start from the bar's pixel extent, then the switch puts back the end the
		// resize did not touch; an open end stays null.
		Date start = view.getDisplay().getPresenter().getDateByXCoord(getCurrentLeft());
		Date finish = view.getDisplay().getPresenter().getDateByXCoord(getCurrentLeft() + getCurrentWidth());

		switch (action)
		{
			case RES_LEFT_ACTION:
				if (task.getFinish() != null)
				{
					finish = new Date(task.getFinish().getTime());
				}
				else
				{
					finish = null;
				}
				break;
			case RES_RIGHT_ACTION:
				if (task.getStart() != null)
				{
					start = new Date(task.getStart().getTime());
				}
				else
				{
					start = null;
				}
				break;
      default: break;
		}

		// The row under the bar's top edge decides the resource: a resource row gives its UID, any
		// other row falls back to the task's current parent.
		Task lineTask = GanttChartCoordinatesUtils.ycoord2Task(view.getTaskNameWidgets(), loc.getTop());
		String resource = "";
		if (lineTask != null && lineTask.isResource())
		{
			resource = lineTask.getUID();
		}
		else
		{
			resource = getTask().getParent();
		}

    view.getTaskActionController().edit(getTask(), start, finish, resource);
	}

	/**
	 * Fills the helper with the dates and resource the bar would get at the reference widget's
	 * position and places it 110 px above that widget. For MOVE_ACTION the reference can be a
	 * widget other than this bar, so positions come from reference while width comes from this
	 * bar.
	 */
	public DragInfoHelperWidget renderHelper(Widget reference, String action)
	{
    WidgetLocation refLoc = new WidgetLocation(reference, view.getTaskIntervalPanel());
    Date start = view.getDisplay().getPresenter().getDateByXCoord(getCurrentLeft());
		Date finish = view.getDisplay().getPresenter().getDateByXCoord(getCurrentLeft() + getCurrentWidth());

    switch (action)
    {
      case MOVE_ACTION:
        // Confused tasks keep their dates and unplanned tasks show none, whatever the position.
        if (task.isConfused())
        {
          start = DateUtil.copyDate(task.getStart());
          finish = DateUtil.copyDate(task.getFinish());
        }
        else if (task.isUnplanned())
        {
          start = null;
          finish = null;
        }
        else if (task.getStart() != null && task.getFinish() != null)
        {
          // With both dates the duration is kept: the start follows the reference's left and the
          // finish is start plus the original finish minus start.
          start = view.getDisplay().getPresenter().getDateByXCoord(refLoc.getLeft());
          long duration = task.getFinish().getTime() - task.getStart().getTime();
          finish = new Date(start.getTime() + duration);
        }
        else if (task.getStart() != null)
        {
          start = view.getDisplay().getPresenter().getDateByXCoord(refLoc.getLeft());
          finish = null;
        }
        else if (task.getFinish() != null)
        {
          // With only a finish, the finish follows the reference's left plus the bar's current
          // width.
          finish = view.getDisplay().getPresenter().getDateByXCoord(refLoc.getLeft() + getCurrentWidth());
          start = null;
        }
        break;

      case RES_LEFT_ACTION:
        if (task.getFinish() != null)
        {
          finish = new Date(task.getFinish().getTime());
        }
        else
        {
          finish = null;
        }
        break;
      case RES_RIGHT_ACTION:
        if (task.getStart() != null)
        {
          start = new Date(task.getStart().getTime());
        }
        else
        {
          start = null;
        }
        break;
      default: break;
    }

		TaskNameWidget defaultResourceTaskNameWidget = view.getTaskNameWidgets().get(getTask().getParent());
		// The parent's row name is the fallback resource name, or an empty string when the parent
		// has no row widget.
		String defaultResourceName = defaultResourceTaskNameWidget == null ? "" : defaultResourceTaskNameWidget.getTask().getName();
		String resourceName = GanttChartCoordinatesUtils.ycoord2resourceName(view.getTaskNameWidgets(), refLoc.getTop(), defaultResourceName);

		WorkParams workParams = view.getGanttContent().getWorkParams();
    // Captions are the titles of the attributes that the work params name for start, end and
    // resource in the task's metaclass.
    MetaClass metaClass = metainfoServiceSync.getMetaClass(ClassFqn.parse(task.getMetainfo()));
    Attribute startAttr = metaClass.getAttribute(workParams.getStartDate());
    Attribute finishAttr = metaClass.getAttribute(workParams.getEndDate());
    Attribute resourceAttr = metaClass.getAttribute(workParams.getResource());
    helper.setStartCaption(startAttr.getTitle());
		helper.setStart(start);
		helper.setFinishCaption(finishAttr.getTitle());
    helper.setFinish(finish);
		helper.setResourceCaption(resourceAttr.getTitle());
		helper.setResource(resourceName);

		// The first call creates and initialises the widget from the provider; later calls only
		// refresh it from helper.
		if (helperWidget == null)
		{
			helperWidget = helperWidgetProvider.get();
			helperWidget.init(helper);
		}
		else
		{
			helperWidget.update();
		}

		WidgetLocation ref2WindowLocation = new WidgetLocation(reference, null);
		helperWidget.getElement().getStyle().setPosition(Position.ABSOLUTE);
		helperWidget.getElement().getStyle().setWidth(200.0, Unit.PX);
		helperWidget.getElement().getStyle().setHeight(50.0, Unit.PX);
		helperWidget.getElement().getStyle().setTop(ref2WindowLocation.getTop() - 110, Unit.PX);

	    int ganttWidth = view.getBoundaryPanel().getOffsetWidth();
	    int ganttStart = view.getTaskIntervalPanel().getAbsoluteLeft();
	    // The helper is 200 px wide, so subtracting 100 centres it on an x. A reference covering
	    // the whole chart width centres it on the chart; one sticking out on the left centres it
	    // on the reference's right edge; one sticking out on the right centres it on the left
	    // edge; otherwise it centres on the reference: left 400 and width 120 give 400 + 60 - 100
	    // = 360.
	    if (ganttStart >= reference.getAbsoluteLeft() && (reference.getAbsoluteLeft() + reference.getOffsetWidth() >= ganttStart + ganttWidth))
	    {
	      helperWidget.getElement().getStyle().setLeft(ganttStart + ganttWidth / 2 - 100, Unit.PX);
	    }
	    else if (ganttStart >= reference.getAbsoluteLeft())
	    {
	      helperWidget.getElement().getStyle().setLeft(ref2WindowLocation.getLeft() + reference.getOffsetWidth() - 100, Unit.PX);
	    }
	    else if (reference.getAbsoluteLeft() + reference.getOffsetWidth() >= ganttStart + ganttWidth)
	    {
	      helperWidget.getElement().getStyle().setLeft(ref2WindowLocation.getLeft() - 100, Unit.PX);
	    }
	    else
	    {
	      helperWidget.getElement().getStyle().setLeft(ref2WindowLocation.getLeft() + reference.getOffsetWidth()/2 - 100, Unit.PX);
	    }

		helperWidget.getElement().getStyle().setBackgroundColor("white");
		helperWidget.getElement().getStyle().setZIndex(Integer.MAX_VALUE);
		helperWidget.ensureDebugId("dnd-helper");

		// The widget is added to the root panel only once, even though renderHelper runs on every
		// mouse move.
		if (RootPanel.get().getWidgetIndex(helperWidget) == -1)
		{
			RootPanel.get().add(helperWidget);
		}
		return helperWidget;
	}

	private void removeHelperWidget()
	{
		if (helperWidget != null)
		{
			// Clearing the field makes the next renderHelper build a fresh widget.
			helperWidget.removeFromParent();
			helperWidget = null;
		}
	}

	private CircleElementWidget createCircleElement(DragCircleWidget dragCircle)
	{
		CircleElementWidget circleElement = new CircleElementWidget(this, dragCircle);

		circleElement.addStyleName("drag-circle");
		circleElement.getElement().getStyle().setPosition(Position.ABSOLUTE);
		circleElement.getElement().getStyle().setWidth(CIRCLE_BOX_SIZE, Unit.PX);
		circleElement.getElement().getStyle().setHeight(CIRCLE_BOX_SIZE, Unit.PX);
		// The 11 px box sits at 3,3 inside the 17 px circle container, which centres it: (17 - 11)
		// / 2 = 3.
		circleElement.getElement().getStyle().setTop(3.0, Unit.PX);
		circleElement.getElement().getStyle().setLeft(3.0, Unit.PX);
		circleElement.getElement().getStyle().setCursor(Cursor.POINTER);
		// Registering with the circle drag controller is what makes the inner element draggable,
		// not the container.
		view.getCircleDragController().makeDraggable(circleElement);

		return circleElement;
	}

	public void createLeftDragCircle()
	{
		if (leftDragCircle == null)
		{
			// A 17 px square container placed just left of the bar, 1 px below its top; it is
			// built once and re-added on each call.
			Rectangle position = new Rectangle(getRectangle().getLeft() - CIRCLE_BOX_SIZE - 6,
					getRectangle().getTop() + 1, CIRCLE_BOX_SIZE + 6, CIRCLE_BOX_SIZE + 6);
			leftDragCircle = renderCircle(position);
			leftDragCircle.setLeft(true);
			leftDragCircle.add(createCircleElement(leftDragCircle));
		}
		view.getTaskIntervalPanel().add(leftDragCircle);
	}

	public void createRightDragCircle()
	{
		if (rightDragCircle == null)
		{
			// The right container starts exactly at the bar's right edge.
			Rectangle position = new Rectangle(getRectangle().getLeft() + getRectangle().getWidth(),
					getRectangle().getTop() + 1, CIRCLE_BOX_SIZE + 6, CIRCLE_BOX_SIZE + 6);
			rightDragCircle = renderCircle(position);
			rightDragCircle.setLeft(false);
			rightDragCircle.add(createCircleElement(rightDragCircle));
		}
		view.getTaskIntervalPanel().add(rightDragCircle);
	}

	public void removeLeftDragCircle()
	{
		// The field is reset here so the next createLeftDragCircle builds a new circle instead of
		// re-adding a detached one.
		removeDragCircle(leftDragCircle);
		leftDragCircle = null;
	}

	public void removeRightDragCircle()
	{
		removeDragCircle(rightDragCircle);
		rightDragCircle = null;
	}

	private void removeDragCircle(DragCircleWidget circle)
	{
		if (circle != null)
		{
			// The circle's drop controller is unregistered before detaching so the drag controller
			// stops targeting it.
			view.getCircleDragController().unregisterDropController(circle.getCircleDropController());
			circle.removeFromParent();
			circle = null;
		}
	}

	private DragCircleWidget renderCircle(Rectangle position)
	{
		DragCircleWidget dragCircle = new DragCircleWidget(view, this);
		dragCircle.getElement().getStyle().setPosition(Position.ABSOLUTE);
		dragCircle.getElement().getStyle().setWidth(position.getWidth(), Unit.PX);
		dragCircle.getElement().getStyle().setHeight(position.getHeight(), Unit.PX);
		dragCircle.getElement().getStyle().setTop(position.getTop(), Unit.PX);
		dragCircle.getElement().getStyle().setLeft(position.getLeft(), Unit.PX);
		// The circle copies the bar's inline z-index, which must already be set as an integer.
		dragCircle.getElement().getStyle().setZIndex(Integer.parseInt(getElement().getStyle().getZIndex()));
		dragCircle.getElement().getStyle().setCursor(Cursor.POINTER);

		return dragCircle;
	}

	public void removeBothDragCircles()
	{
		removeLeftDragCircle();
		removeRightDragCircle();
	}

	public void removeDeadlineStick()
	{
		if (deadlinePanel != null)
		{
			deadlinePanel.removeFromParent();
			deadlinePanel = null;
		}
	}

	public void renderDeadlineStick()
	{
		// Any previous stick is removed first, so at most one exists per bar.
		removeDeadlineStick();

		deadlinePanel = new TaskDeadlineWidget(view, task);
		deadlinePanel.setStyleName(resources.taskStyle().deadlinePanel());
		// The stick starts 2 px above the bar and 1 px left of the deadline's x position, and its
		// id is built from the task UID.
		deadlinePanel.getElement().getStyle().setTop(getCurrentTop() - 2, Unit.PX);
		deadlinePanel.getElement().getStyle()
				.setLeft(view.getDisplay().getPresenter().getTaskDeadlinePosition(task) - 1, Unit.PX);
		deadlinePanel.getElement().getStyle().setZIndex(2);
		deadlinePanel.getElement().setId("deadline-task-" + task.getUID());

		view.getTaskIntervalPanel().add(deadlinePanel);
	}

	public void removeDeadlineInnerBox()
	{
		if (overduePanel != null)
		{
			overduePanel.removeFromParent();
			overduePanel = null;
		}
	}

	public void renderDeadlineInnerBox()
	{
		removeDeadlineInnerBox();
		// The box runs, in bar-relative pixels, from the later of deadline and bar left to 5 px
		// past the bar's right edge: left 300, width 200 and deadline 420 give left 120 and width
		// 85.
		int overdueLeft = Math.max(view.getDisplay().getPresenter().getTaskDeadlinePosition(task),
				getCurrentLeft());
		overduePanel = new SimplePanel();
		overduePanel.setStyleName(resources.taskStyle().overduePanel());
		overduePanel.getElement().getStyle().setLeft(overdueLeft - getCurrentLeft(), Unit.PX);
		overduePanel.getElement().getStyle().setWidth(getCurrentLeft() + getCurrentWidth() - overdueLeft + 5, Unit.PX);
		overduePanel.getElement().setId("overdue");

		// Inserting at index 0 puts the box before the bar's other children.
		insert(overduePanel, 0);
	}

	public void renderDeadlineWhenUIActionStarts()
	{
		// During a resize the overdue box is hidden; the stick appears only for a deadline past
		// the name column that lies at or outside the bar's edges, so a deadline inside the bar
		// shows nothing.
		if (task.getDeadline() != null)
		{
			removeDeadlineInnerBox();
			Integer deadline = view.getDisplay().getPresenter().getTaskDeadlinePosition(task);
			if (deadline > GanttChartPresenter.TASK_NAME_COLUMN_WIDTH)
			{
				if (deadline <= getCurrentLeft() || getCurrentLeft() + getCurrentWidth() <= deadline)
				{
					renderDeadlineStick();
				}
			}
		}
	}

	public void restoreTaskWidgetDeadline()
	{
		removeDeadlineStick();
		Integer deadline = view.getDisplay().getPresenter().getTaskDeadlinePosition(task);

		// After an action the overdue box returns whenever the deadline lies before the bar's
		// right edge, and the stick follows the same rule as during the action.
		if (deadline < getCurrentLeft() + getCurrentWidth())
		{
			renderDeadlineInnerBox();
		}

		if (deadline > GanttChartPresenter.TASK_NAME_COLUMN_WIDTH)
		{
			if (deadline <= getCurrentLeft() || getCurrentLeft() + getCurrentWidth() <= deadline)
			{
				renderDeadlineStick();
			}
		}
	}

  public SimplePanel getLeftQuickMoveTriangle() {
    return leftQuickMoveTriangle;
  }

  public void setLeftQuickMoveTriangle(SimplePanel leftQuickMoveTriangle) {
    this.leftQuickMoveTriangle = leftQuickMoveTriangle;
  }

  public SimplePanel getRightQuickMoveTriangle() {
    return rightQuickMoveTriangle;
  }

  public void setRightQuickMoveTriangle(SimplePanel rightQuickMoveTriangle) {
    this.rightQuickMoveTriangle = rightQuickMoveTriangle;
  }

  public void removeRightQuickMoveTriangle()
  {
    if (rightQuickMoveTriangle != null)
    {
      rightQuickMoveTriangle.removeFromParent();
      rightQuickMoveTriangle = null;
    }
  }

  public void removeLeftQuickMoveTriangle()
  {
    if (leftQuickMoveTriangle != null)
    {
      leftQuickMoveTriangle.removeFromParent();
      leftQuickMoveTriangle = null;
    }
  }

  /**
   * Triangle rendering is done by the presenter, which receives the task.
   */
  public void renderQuickTriangles()
  {
    view.getDisplay().getPresenter().renderSlideTriangles(task);
  }
}
