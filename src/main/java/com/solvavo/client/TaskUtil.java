package com.solvavo.client;

import com.solvavo.client.model.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Joins the rows of a freshly built task list into the resource - work hierarchy the chart draws.
 */
@Singleton
public class TaskUtil {

	/**
	 * Every row with a parent (a work or its "show more" row) is joined to a resource row: to the
	 * row its parent UID names, or, when no row has that UID, to the nearest resource row above it.
	 * The joined row goes one level below its resource. Rows without a parent (resources, "show more
	 * resources") and rows above the first resource keep their parent and level.
	 */
	public void repairTaskHierarchy(List<Task> tasks) {
		Map<String, Task> resources = new HashMap<String, Task>();
		for (Task task : tasks) {
			if (task.isResource()) {
				resources.put(task.getUID(), task);
			}
		}
		Task above = null;
		for (Task task : tasks) {
			if (task.isResource()) {
				above = task;
			}
			if (task.isResource() || task.getParent() == null) {
				continue;
			}
			Task resource = resources.get(task.getParent());
			if (resource == null) {
				resource = above;
			}
			if (resource != null) {
				task.setParent(resource.getUID());
				task.setLevel(resource.getLevel() + 1);
			}
		}
	}
}
