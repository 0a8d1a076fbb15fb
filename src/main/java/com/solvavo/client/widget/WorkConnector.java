/*
 * Draws the SVG link between a predecessor task and a successor task on the Gantt chart, and
 * manages a small clickable widget that removes that link. drawRemoveWidget finds the connector
 * segment nearest the cursor and places the widget on it inside the view's task interval panel.
 * makePositionedRemoveWidget rebuilds the widget at the same screen spot on the root panel.
 * Clicking the widget opens a confirmation dialog; answering yes asks the view's task action
 * controller to drop the link. init must run before any drawing, and both tasks must be set before
 * a click. While removeWidget is null, no widget is shown.
 */
package com.solvavo.client.widget;

import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.solvavo.client.gantt.GanttChartPresenter;
import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.dnd.RemoveWidgetUtils;
import com.solvavo.client.gantt.task.FlowPanelWithMouseSupport;
import com.solvavo.client.geometry.Point;
import com.solvavo.client.model.Task;
import com.solvavo.client.resources.PredecessorControlResources;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;

import javax.inject.Inject;

import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.common.Dialog;
import ru.weldalix.core.client.common.DialogCallback;
import ru.weldalix.core.client.common.Dialogs;

/**
 * Connector of work interval
 */
public class WorkConnector extends SVGPath {

  /**
   * Set by init. Supplies the panel that hosts the widget and the controller that removes links.
   */
  private GanttChartView view;

  private FlowPanelWithMouseSupport removeWidget;

  /**
   * True when the widget sits on a segment whose two ends differ in Y. It is set only during
   * drawing, so the repositioning and cursor checks depend on an earlier draw.
   */
  private boolean isOnVertical;

  private Task successor;

  private Task predecessor;

  private boolean isActivated;

  private boolean blockMove = false;
  
  public boolean isBlockMove() {
    return blockMove;
  }

  public void setBlockMove(boolean blockMove) {
    this.blockMove = blockMove;
  }

  @Inject
  private CommonMessages cmessages;

  @Inject
  private Dialogs dialogs;
  
  @Inject
  public WorkConnector(CommonMessages cmessages, Dialogs dialogs) {
    super("dummy");
    
    this.cmessages = cmessages;
    this.dialogs = dialogs;
  }

  public void init(GanttChartView view, String id) {
    // The path element is created only once, so calling init again just updates the id and the
    // view.
    if (getElement() == null) {
      setElement(SVG.createPath());
    }
    DOM.setElementAttribute(getElement(), "id", id);
    this.view = view;
  }

  public void drawRemoveWidget(Point[] points, Point currentPoint) {
    // Moves the cursor from chart coordinates into connector coordinates; the positioning code
    // adds the column width back later. This changes the caller's Point in place. For example,
    // with a 200px column, x 350 becomes 150.
    currentPoint.setX(currentPoint.getX() - GanttChartPresenter.TASK_NAME_COLUMN_WIDTH);

    // Removing the old widget first keeps only one attached, because createRemoveWidget replaces
    // the field without detaching what it held.
    eraseRemoveWidget();

    Point[] nearestSegment = RemoveWidgetUtils.getNearestSegment(points, currentPoint);
    drawRemoveWidgetOnSegment(nearestSegment, currentPoint);
  }

  /**
   * Builds a new absolutely positioned widget, stacked at z-index 100 and sized to the image. It
   * does not detach any earlier widget, so callers erase first.
   */
  private void createRemoveWidget() {
    removeWidget = new FlowPanelWithMouseSupport();
    removeWidget.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
    removeWidget.getElement().getStyle().setZIndex(100);

    Image img = new Image(PredecessorControlResources.INSTANCE.removePredecessorImage());
    removeWidget.add(img);

    removeWidget.getElement().getStyle().setWidth(img.getWidth(), Style.Unit.PX);
    removeWidget.getElement().getStyle().setHeight(img.getHeight(), Style.Unit.PX);
    removeWidget.addClickHandler(new ClickHandler() {
      // One callback per widget. On yes it reads successor and predecessor at confirmation time,
      // removes the link, erases the widget and closes the dialog.
      DialogCallback dialogCallback = new DialogCallback() {
        @Override
        protected void onYes(Dialog dialog) {
          view.getTaskActionController().removePredecessorLink(successor, predecessor.getUID());
          eraseRemoveWidget();
          dialog.hide();
        }
      };
      
      @Override
      public void onClick(ClickEvent event) {
        // Uses the task names in the question, so both tasks must already be set.
        dialogs.question(cmessages.confirmDelete(), cmessages.confirmDeleteLinkQuestion(predecessor.getName(), successor.getName()), dialogCallback);
      }
    });

    removeWidget.ensureDebugId("remove-link-widget");
  }

  private void drawRemoveWidgetOnSegment(Point[] segment, Point currentPoint) {
    // The two segment ends differ in Y, so the segment is vertical. For example, (40,10)-(40,60)
    // gives true; (10,40)-(60,40) gives false.
    isOnVertical = segment[0].getY() - segment[1].getY() != 0;

    createRemoveWidget();

    // This second image is used only to read the pixel size for the offsets below.
    Image img = new Image(PredecessorControlResources.INSTANCE.removePredecessorImage());

    String userAgent = Window.Navigator.getUserAgent().toLowerCase();

    if (isOnVertical) {
      // Vertical case: the top is the cursor Y clamped to the segment minus half the image height,
      // which centres the widget on the cursor. The left is 10px right of the line, back in chart
      // coordinates.
      removeWidget.getElement().getStyle().setTop( 
          getBoundedCurrentPoint(currentPoint.getY(), segment[0].getY(), segment[1].getY()) - img.getHeight()/2, Style.Unit.PX);
      removeWidget.getElement().getStyle().setLeft( 
          segment[0].getX() + GanttChartPresenter.TASK_NAME_COLUMN_WIDTH + 10, Style.Unit.PX);
    } else {
      // Horizontal case: the widget is rotated by the rotatedRemoveWidget style, so the image
      // width drives the top and 1.25 times the height drives the left.
      int top = segment[0].getY() - img.getWidth() + 15;
      int left = (int) (getBoundedCurrentPoint(currentPoint.getX(), segment[0].getX(), segment[1].getX()) - 1.25 * img.getHeight() 
          + GanttChartPresenter.TASK_NAME_COLUMN_WIDTH);

      // The extra offsets depend on the user agent: one set for "ie 9", or "ie 10" without
      // "trident/7", and another set for everything else.
      if (userAgent.contains("ie 9") || (userAgent.contains("ie 10") && !userAgent.contains("trident/7"))) {
        top += 16;
        left += 14;
      } else {
        top -= 12;
        left += 2;
      }

      removeWidget.getElement().getStyle().setTop(top, Style.Unit.PX);
      removeWidget.getElement().getStyle().setLeft(left, Style.Unit.PX);
      removeWidget.addStyleName("rotatedRemoveWidget");
    }

    // Coordinates above are relative to this panel.
    view.getTaskIntervalPanel().add(removeWidget);
  }

  /**
   * Reads where the current widget lies using WidgetLocation with no reference widget, then
   * rebuilds it on the root panel at that spot. It needs a widget and isOnVertical from an earlier
   * draw.
   */
  public void makePositionedRemoveWidget() {
    WidgetLocation wloc = new WidgetLocation(removeWidget, null);

    int globalLeft = wloc.getLeft();
    int globalTop = wloc.getTop();

    eraseRemoveWidget();

    createRemoveWidget();

    removeWidget.getElement().getStyle().setLeft(globalLeft, Style.Unit.PX);

    // Branch order matters: "ie 9" first, then "ie 10" without "trident/7", then "trident/7", then
    // the rest. Any exception while checking falls back to its own offsets.
    try {
      if (Window.Navigator.getUserAgent().toLowerCase().contains("ie 9")) {
        if (!isOnVertical) {
          globalTop += 15;
          globalLeft += 20;
        } else {
          globalTop -= 5;
          globalLeft += 5;
        }
      } else if (Window.Navigator.getUserAgent().toLowerCase().contains("ie 10") 
          && !Window.Navigator.getUserAgent().toLowerCase().contains("trident/7")) {
        if (!isOnVertical) {
          globalTop += 17;
          globalLeft += 20;
        } else {
          globalTop -= 5;
          globalLeft += 5;
        }
      } else if (Window.Navigator.getUserAgent().toLowerCase().contains("trident/7")) {
        if (!isOnVertical) {
          globalTop -= 5;
        } else {
          globalTop -= 5;
          globalLeft += 5;
        }
      } else {
        if (!isOnVertical) {
          globalTop -= 5;
        } else {
          globalLeft += 5;
        }
      }
    }
    catch (Exception ex) {
      if (!isOnVertical) {
        globalTop += 20;
        globalLeft += 20;
      } else {
        globalTop -= 5;
        globalLeft -= 5;
      }
    }

    removeWidget.getElement().getStyle().setLeft(globalLeft, Style.Unit.PX);
    removeWidget.getElement().getStyle().setTop(globalTop, Style.Unit.PX);

    if (!isOnVertical) {
      removeWidget.addStyleName("rotatedRemoveWidget");
    }

    // Adding with coordinates places the widget on the root panel instead of the interval panel.
    RootPanel.get().add(removeWidget, globalLeft, globalTop);
  }

  /**
   * Safe to call repeatedly; a null field means nothing is shown.
   */
  public void eraseRemoveWidget() {
    if (removeWidget != null) {
      removeWidget.removeFromParent();      
      removeWidget = null;
    }
  }

  /**
   * x and y are relative to the widget. A horizontal widget is rotated, so its width and height
   * swap roles. For example, on a horizontal 16x24 widget, xBound is 24 and yBound is 16, so the
   * cursor at (20,18) erases it. Points on the edge count as inside.
   */
  public void eraseRemoveWidgetUnlessCursorIn(int x, int y) {
    if (removeWidget != null) {
      int xBound;
      int yBound;

      if (isOnVertical) {
        xBound = removeWidget.getOffsetWidth();
        yBound = removeWidget.getOffsetHeight();
      } else {
        xBound = removeWidget.getOffsetHeight();
        yBound = removeWidget.getOffsetWidth();
      }

      if ((x < 0 || x > xBound) || (y < 0 || y > yBound)) {
        eraseRemoveWidget();
      } 
    }
  }

  public FlowPanel getRemoveWidget() {
    return removeWidget;
  }

  public void setPredecessor(Task predecessor) {
    this.predecessor = predecessor;
  }

  public void setSuccessor(Task successor) {
    this.successor = successor;
  }

  /**
   * Clamps current between the two bounds, whichever order they come in. For example, 5 with
   * bounds 30 and 10 gives 10.
   */
  private int getBoundedCurrentPoint(int current, int bound1, int bound2) {
    if (current < Math.min(bound1, bound2)) {
      return Math.min(bound1, bound2);
    } else if (current > Math.max(bound1, bound2)) {
      return Math.max(bound1, bound2);
    } else {
      return current;
    }
  }

  public boolean isActivated() {
    return isActivated;
  }

  public void setActivated(boolean isActivated) {
    this.isActivated = isActivated;
  }
  

}
