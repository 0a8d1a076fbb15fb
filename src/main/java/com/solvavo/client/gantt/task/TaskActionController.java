/*
 * Callbacks that task widgets invoke for user actions on a task: opening its form, expanding or
 * collapsing it, editing dates or resource, showing a menu, linking predecessors by UID, and
 * shifting the view start.
 */
package com.solvavo.client.gantt.task;

import com.solvavo.client.model.Task;

import java.util.Date;

public interface TaskActionController {

  void editForm(Task task);

  void expandCollapse(Task task);

  void edit(Task task, Date start, Date finish, String resource);

  void taskMenu(Task task, int x, int y);

  void addPredecessorLink(Task successor, String predecessorUID);

  void removePredecessorLink(Task successor, String predecessorUID);

  void shiftStartGanttView(Date date);
}
