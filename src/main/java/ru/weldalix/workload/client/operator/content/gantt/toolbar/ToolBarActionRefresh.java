/*
 * Empty action type whose class keys the refresh handler and executor bindings.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar;

import ru.weldalix.dynaform.client.toolbar.single.ToolBarActionSingle;

public class ToolBarActionRefresh extends ToolBarActionSingle
{
}
