/*
 * Panel that pairs a task widget with one of its drag circles, so code handling the panel can
 * reach both; its debug id records the circle's side and the task UID.
 */
package com.solvavo.client.gantt.task;

public class CircleElementWidget extends FlowPanelWithMouseSupport
{
   private TaskWidget taskWidget;
   private DragCircleWidget dragCircle;

   public CircleElementWidget
   (TaskWidget taskWidget, DragCircleWidget dragCircle)
   {
      this.taskWidget = taskWidget;
      this.dragCircle = dragCircle;
      // isLeft() is read here, so setLeft must be called on the circle before this constructor
      // runs; otherwise the default false gives "right". Example: a left circle on a task with UID
      // 7 yields "left-ring-7".
      ensureDebugId
      ((dragCircle.isLeft() ? "left" : "right") + "-ring-"
       + taskWidget.getTask().getUID());
   }

   public TaskWidget getTaskWidget()
   {
      return taskWidget;
   }

   public DragCircleWidget getDragCircle()
   {
      return dragCircle;
   }
}
