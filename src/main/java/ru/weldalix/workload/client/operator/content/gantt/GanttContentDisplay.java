/*
 * View contract for the Gantt chart content. It has setters for data and for the handlers of chart
 * interactions, plus two queries that compute dates for a given scale. @ImplementedBy picks the
 * default implementation when no explicit binding exists.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import com.solvavo.client.model.Task;
import com.solvavo.client.panel.AddPredecessorLinkHandler;
import com.solvavo.client.panel.EditFormHandler;
import com.solvavo.client.panel.EditHandler;
import com.solvavo.client.panel.ExpandHandler;
import com.solvavo.client.panel.RemovePredecessorLinkHandler;
import com.solvavo.client.panel.ShiftStartGanttViewHandler;
import com.solvavo.client.panel.TaskMenuHandler;
import com.google.inject.ImplementedBy;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.client.content.ContentDisplay;
import ru.weldalix.metainfo.shared.ui.GanttContent;

@ImplementedBy(GanttContentDisplayImpl.class)
public interface GanttContentDisplay extends ContentDisplay
{
    Date getFinish(GanttContent.Scale scale);

    List<Pair<Date, Date>> getHeaderIntervals(Date start, Date end, GanttContent.Scale scale);

    /**
     * Asks the task data provider to refresh rather than handing it a new task list.
     */
    void refresh();

    void setEditFormHandler(EditFormHandler handler);

    void setEditHandler(EditHandler handler);

    void setExpandHandler(ExpandHandler handler);

    void setAddPredecessorLinkHandler(AddPredecessorLinkHandler handler);

    void setRemovePredecessorLinkHandler(RemovePredecessorLinkHandler handler);

    void setShiftStartGanttViewHandler(ShiftStartGanttViewHandler handler);

    void setGanttContent(GanttContent content);

    /**
     * Keys are start and end pairs, and LinkedHashMap keeps them in insertion order.
     */
    void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> intervals);

    void setScale(GanttContent.Scale scale);

    void setStartDate(Date date);

    void setTaskMenuHandler(TaskMenuHandler handler);

    void setTasks(List<Task> tasks);
}
