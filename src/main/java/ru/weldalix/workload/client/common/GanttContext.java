/*
 * Gantt content context: a Context that also reports ready state.
 */
package ru.weldalix.workload.client.common;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.core.shared.HasReadyState;

public interface GanttContext extends Context, HasReadyState
{
}
