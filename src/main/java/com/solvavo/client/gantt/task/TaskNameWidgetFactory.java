/*
 * Builds the name widget for a task at given pixel bounds, wiring its controls to the controller;
 * Guice uses TaskNameWidgetFactoryImpl unless another binding is given.
 */
package com.solvavo.client.gantt.task;

import com.solvavo.client.geometry.Rectangle;
import com.solvavo.client.model.Task;
import com.google.inject.ImplementedBy;

@ImplementedBy(value = TaskNameWidgetFactoryImpl.class)
public interface TaskNameWidgetFactory {

  TaskNameWidget create(Task task, Rectangle bounds,
                        TaskActionController controller);
}
