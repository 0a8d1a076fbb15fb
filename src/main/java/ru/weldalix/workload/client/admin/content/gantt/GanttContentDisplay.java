/*
 * Display type for Gantt content in the admin UI; it adds nothing to FlowContentDisplay.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import ru.weldalix.metainfoadmin.client.common.content.FlowContentDisplay;

public interface GanttContentDisplay extends FlowContentDisplay
{
}
