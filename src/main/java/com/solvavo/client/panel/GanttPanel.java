/*
 * Wraps a Gantt chart widget in a fixed-height bordered container and acts as the chart's action
 * controller. The chart reports user actions (edit, form, expand or collapse, link add or remove,
 * menu, view shift) to this panel, which forwards each one to a handler set separately through a
 * setter. Tasks reach the chart through the injected list data provider, which the constructor
 * registers with the chart as a display. Each handler must be set before its action arrives,
 * because each forwarding method calls its handler directly.
 */
package com.solvavo.client.panel;

import com.solvavo.client.gantt.GanttChartImpl;
import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.model.Task;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.SingleSelectionModel;

import java.util.Date;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttPanel extends Composite implements TaskActionController
{
    /**
     * The constructor replaces this provider with the injected one, and getTaskDataProvider
     * returns the injected provider whose list feeds the chart.
     */
    private ListDataProvider<Task> taskDataProvider = new ListDataProvider<Task>();
    private GanttChartImpl taskChart;
    private ExpandHandler expandHandler;
    private EditFormHandler editFormHandler;
    private EditHandler editHandler;
    private TaskMenuHandler taskMenuHandler;
    private AddPredecessorLinkHandler addPredecessorLinkHandler;
    private RemovePredecessorLinkHandler removePredecessorLinkHandler;
    private ShiftStartGanttViewHandler shiftStartGanttViewHandler;

    @Inject
    public GanttPanel(SingleSelectionModel<Task> selectionModel, ListDataProvider<Task> taskDataProvider, GanttChartImpl taskChart)
    {
        this.taskDataProvider = taskDataProvider;
        this.taskChart = taskChart;

        // Registering this panel as the controller routes every chart action into the forwarding
        // methods below.
        taskChart.setTaskActionController(this);

        // container
        FlowPanel panel = new FlowPanel();
        panel.getElement().getStyle().setHeight(600, Unit.PX);
        panel.getElement().getStyle().setFontSize(12, Unit.PX);
        panel.getElement().getStyle().setMarginTop(1, Unit.EM);
        panel.getElement().getStyle().setProperty("border", "1px solid #ccc");
        panel.add(taskChart);

        // Makes the flow panel the root of this composite; selection and data wiring follow once
        // the widget tree exists.
        initWidget(panel);

        taskChart.setSelectionModel(selectionModel);
        // Registering the chart as a display makes the provider push its task list to the chart
        // now and again whenever list changes are flushed.
        taskDataProvider.addDataDisplay(taskChart);
    }

    @Override
    public void editForm(Task task)
    {
        editFormHandler.onEditForm(task);
    }

    @Override
    public void expandCollapse(Task task)
    {
        // The flag is flipped before the handler runs, so onExpand sees the new state: a collapsed
        // task arrives expanded, and an expanded one arrives collapsed.
        task.setCollapsed(!task.isCollapsed());
        expandHandler.onExpand(task);
    }

    @Override
    public void edit(Task task, Date start, Date finish, String resource)
    {
        editHandler.onEdit(task, start, finish, resource);
    }

    @Override
    public void addPredecessorLink(Task successor, String predecessorUID)
    {
        addPredecessorLinkHandler.onAddPredecessorLink(successor, predecessorUID);
    }

    @Override
    public void removePredecessorLink(Task successor, String predecessorUID)
    {
        removePredecessorLinkHandler.onRemovePredecessorLink(successor, predecessorUID);
    }

    public GanttChartImpl getTaskChart()
    {
        return taskChart;
    }

    public ListDataProvider<Task> getTaskDataProvider()
    {
        return taskDataProvider;
    }

    public void setEditFormHandler(EditFormHandler editFormHandler)
    {
        this.editFormHandler = editFormHandler;
    }

    public void setExpandHandler(ExpandHandler expandHandler)
    {
        this.expandHandler = expandHandler;
    }

    /**
     * Each key is a start-and-end date pair with a Boolean flag. The map goes to the chart as
     * given, and LinkedHashMap keeps the ranges in insertion order.
     */
    public void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals)
    {
        this.taskChart.setHolydayIntervals(holidayIntervals);
    }

    public void setTaskMenuHandler(TaskMenuHandler taskMenuHandler)
    {
        this.taskMenuHandler = taskMenuHandler;
    }

    @Override
    public void taskMenu(Task task, int x, int y)
    {
        // Passes this panel as the controller, so the menu handler can trigger the same actions
        // through these forwarding methods.
        taskMenuHandler.onTaskMenu(task, this, x, y);
    }

    public void setEditHandler(EditHandler editHandler)
    {
        this.editHandler = editHandler;
    }

    public void setAddPredecessorLinkHandler(AddPredecessorLinkHandler addPredecessorLinkHandler)
    {
        this.addPredecessorLinkHandler = addPredecessorLinkHandler;
    }

    public void setRemovePredecessorLinkHandler(RemovePredecessorLinkHandler removePredecessorLinkHandler)
    {
        this.removePredecessorLinkHandler = removePredecessorLinkHandler;
    }

    public void setShiftStartGanttViewHandler(ShiftStartGanttViewHandler shiftStartGanttViewHandler)
    {
        this.shiftStartGanttViewHandler = shiftStartGanttViewHandler;
    }

    public void setGanttContent(GanttContent content)
    {
        taskChart.setGanttContent(content);
    }

    @Override
    public void shiftStartGanttView(Date start)
    {
        // The new start date goes to the handler as given, and this panel does not change the
        // chart view itself.
        shiftStartGanttViewHandler.shiftStartGanttView(start);
    }
}
