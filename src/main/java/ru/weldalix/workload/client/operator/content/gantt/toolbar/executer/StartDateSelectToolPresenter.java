/*
 * Gantt toolbar presenter for the start-date picker. A picked date is snapped to the current scale
 * by DateIntervalHelper and written into the shared Gantt settings. The widget is then refreshed
 * and the Gantt controller reloads data. refreshDisplay always shows the start date held in the
 * settings, so the widget and the settings stay in step. onBind attaches the handler and does the
 * first refresh. As in the scale tool, the context must be a GanttContentContext.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar.executer;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;

import java.util.Date;

import javax.inject.Inject;

import ru.weldalix.core.client.common.TimeZoneRegistry;
import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.StartDateSelectTool;
import ru.weldalix.workload.client.common.toolbar.StartDateSelectToolDisplay;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;
import ru.weldalix.workload.shared.utils.DateUtil;

/**
 * Executor - заказчик работ
 */
public class StartDateSelectToolPresenter extends AbstractContentPresenter<StartDateSelectToolDisplay, StartDateSelectTool, DynaContext>
        implements ValueChangeHandler<Date>
{
    @Inject
    DateIntervalHelper dateIntervalHelper;
    @Inject
    DateUtil dateUtil;
    @Inject
    TimeZoneRegistry timeZoneRegistry;

    @Inject
    public StartDateSelectToolPresenter(StartDateSelectToolDisplay display, EventBus eventBus)
    {
        super(display, eventBus, "StartDateSelectTool");
    }

    @Override
    public void onValueChange(final ValueChangeEvent<Date> event)
    {
        GanttContentSettings settings = ((GanttContentContext)context).getSettings();
        // A cleared (null) date is ignored: the settings keep the previous start date and no
        // reload happens.
        if (event.getValue() != null)
        {
            Date date = event.getValue();

            // The date is aligned to the scale already in the settings, so the stored start may
            // differ from the date the user picked.
            settings.setStartDate(dateIntervalHelper.adjustStartDate(settings.getScale(), date));
            // Refreshing before the reload replaces the raw picked date in the widget with the
            // adjusted one from the settings.
            refreshDisplay();
            ((GanttContentContext)context).getController().refreshData();
        }
    }

    @Override
    public void refreshDisplay()
    {
        super.refreshDisplay();
        GanttContentSettings settings = ((GanttContentContext)context).getSettings();
        display.setValue(settings.getStartDate());
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        registerHandler(display.addValueChangeHandler(this));
        // Initial sync: the widget shows the settings start date as soon as the presenter is
        // bound.
        refreshDisplay();
    }

}
