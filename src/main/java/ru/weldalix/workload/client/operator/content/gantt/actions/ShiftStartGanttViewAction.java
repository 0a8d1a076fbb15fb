/*
 * Moves the start of the visible Gantt period: the given date is written into the content
 * settings, and then the controller refreshes the data.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.panel.ShiftStartGanttViewHandler;
import com.google.gwt.user.datepicker.client.CalendarUtil;

import java.util.Date;

import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

public class ShiftStartGanttViewAction extends GanttContentAction implements ShiftStartGanttViewHandler
{

    /**
     * @see com.solvavo.client.panel.ShiftStartGanttViewHandler#shiftStartGanttView(java.util.Date)
     */
    public void shiftStartGanttView(Date start)
    {
        GanttContentSettings settings = ((GanttContentContext) context).getSettings();
        // A copy is stored, so later changes to the caller's Date object do not alter the saved
        // start date.
        settings.setStartDate(CalendarUtil.copyDate(start));
        ((GanttContentContext) context).getController().refreshData();
    }

}
