package ru.weldalix.workload.client.operator.content.gantt.actions;

import ru.weldalix.dynaform.client.toolbar.single.edit.ToolBarActionEdit;

/**
 * Действие для редактирования большого таск
 */
public class EditWorkAction extends ToolBarActionEdit
{
}
