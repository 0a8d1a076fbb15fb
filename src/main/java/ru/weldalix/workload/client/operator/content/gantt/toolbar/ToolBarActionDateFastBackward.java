/*
 * Empty action type whose class keys the fast backward date-shift handler and executor bindings.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar;

import ru.weldalix.dynaform.client.toolbar.single.ToolBarActionSingle;

public class ToolBarActionDateFastBackward extends ToolBarActionSingle
{
}
