/*
 * Callback that lets holders of the context ask for the Gantt data to be reloaded.
 */
package ru.weldalix.workload.client.operator.content.gantt;

public interface GanttContentController
{
    void refreshData();
}
