/*
 * Gantt toolbar presenter for picking the time scale. When the user picks a scale, it stores the
 * scale in the shared Gantt settings, re-aligns the start date to that scale and asks the Gantt
 * controller to reload data. refreshDisplay pushes the stored scale back into the widget. onBind
 * registers this presenter as the widget's handler and then refreshes, so the widget starts in
 * step with the settings. Every method casts the context to GanttContentContext, so the presenter
 * only works inside a Gantt content.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;

import javax.inject.Inject;

import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.ScaleSelectTool;
import ru.weldalix.workload.client.common.toolbar.ScaleSelectToolDisplay;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;

/**
 * Executor - заказчик работ
 */
public class ScaleSelectToolPresenter extends AbstractContentPresenter<ScaleSelectToolDisplay, ScaleSelectTool, DynaContext>
        implements ValueChangeHandler<GanttContent.Scale>
{
    @Inject
    DateIntervalHelper dateIntervalHelper;

    @Inject
    public ScaleSelectToolPresenter(ScaleSelectToolDisplay display, EventBus eventBus)
    {
        super(display, eventBus, "ScaleSelectTool");
        // The display is initialised once here, before onBind attaches handlers or sets a value.
        display.init();
    }

    @Override
    public void onValueChange(final ValueChangeEvent<GanttContent.Scale> event)
    {
        GanttContentSettings settings = ((GanttContentContext)context).getSettings();
        // The new scale is stored first, and adjustStartDate gets the new scale with the old start
        // date, so the start is snapped to the boundary of the chosen scale before the data reload
        // reads the settings.
        settings.setScale(event.getValue())
                .setStartDate(dateIntervalHelper.adjustStartDate(event.getValue(), settings.getStartDate()));
        ((GanttContentContext)context).getController().refreshData();
    }

    @Override
    public void refreshDisplay()
    {
        super.refreshDisplay();
        GanttContentSettings settings = ((GanttContentContext)context).getSettings();
        display.setValue(settings.getScale());
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        registerHandler(display.addValueChangeHandler(this));
        // Refreshing right after registration makes the widget show the current settings scale,
        // not its own default.
        refreshDisplay();
    }

}
