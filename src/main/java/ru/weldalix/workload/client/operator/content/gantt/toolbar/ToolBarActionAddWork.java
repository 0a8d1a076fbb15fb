/*
 * Empty action type whose class keys the add-work handler, executor and checker bindings.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar;

import ru.weldalix.dynaform.client.toolbar.multi.add.bo.ToolBarActionAddBO;

public class ToolBarActionAddWork extends ToolBarActionAddBO
{
}
