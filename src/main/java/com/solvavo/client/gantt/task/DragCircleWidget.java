/*
 * Drag circle attached to one side of a task bar that acts as a drop target for the view's circle
 * drag controller. Attaching the widget lazily creates its CircleDropController and registers it
 * with that drag controller. Detaching unregisters it, so drops are only accepted while the circle
 * is in the DOM.
 */
package com.solvavo.client.gantt.task;

import com.solvavo.client.gantt.GanttChartView;
import com.solvavo.client.gantt.dnd.CircleDropController;

public class DragCircleWidget extends
   FlowPanelWithMouseSupport
{
   private CircleDropController circleDropController;

   private GanttChartView view;
   private TaskWidget taskWidget;

   /**
    * Defaults to false, meaning the right-hand circle, until setLeft(true) is called.
    */
   private boolean isLeft;

   public boolean isLeft()
   {
      return isLeft;
   }

   public void setLeft(boolean left)
   {
      isLeft = left;
   }

   public DragCircleWidget(GanttChartView view, TaskWidget taskWidget)
   {
      this.view = view;
      this.taskWidget = taskWidget;
   }

   public CircleDropController getCircleDropController()
   {
      return circleDropController;
   }

   public void setCircleDropController
   (CircleDropController circleDropController)
   {
      this.circleDropController = circleDropController;
   }

   /**
    * The controller is created only on the first call and then kept, so repeated attach and detach
    * cycles reuse one instance. Registration, however, happens on every call.
    */
   public void createCircleDropController()
   {
      if (getCircleDropController() == null)
      {
         setCircleDropController(new CircleDropController(this, view));
      }
      view.getCircleDragController().registerDropController
         (getCircleDropController());
   }

   @Override
   protected void onAttach()
   {
      super.onAttach();
      createCircleDropController();
   }

   @Override
   protected void onDetach()
   {
      super.onDetach();
      // Guards against a detach before any attach, when no controller has been created yet.
      if (getCircleDropController() != null)
      {
         view.getCircleDragController().unregisterDropController
            (getCircleDropController());
      }
   }

   public TaskWidget getTaskWidget()
   {
      return taskWidget;
   }

}
