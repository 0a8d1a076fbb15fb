/*
 * Dyna context for Gantt content that also carries the content's settings and the controller used
 * to reload its data.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

public interface GanttContentContext extends DynaContext
{
    GanttContentController getController();

    GanttContentSettings getSettings();
}
