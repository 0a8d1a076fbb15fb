/*
 * Default content factory typed for Gantt content in a dyna context, with nothing added.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import ru.weldalix.core.client.content.factory.DefaultContentFactory;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttContentFactory extends DefaultContentFactory<GanttContent, DynaContext>
{
}
