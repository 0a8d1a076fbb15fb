/*
 * Display that puts an injected GanttPanel into the content's outer container and forwards every
 * interface call to it. Handler setters go to the panel itself. Scale, start date and the date
 * queries go to its task chart. The task list and refresh go to its task data provider. Processing
 * state is passed to the action bar display only when one is set.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import com.solvavo.client.model.Task;
import com.solvavo.client.panel.AddPredecessorLinkHandler;
import com.solvavo.client.panel.EditFormHandler;
import com.solvavo.client.panel.EditHandler;
import com.solvavo.client.panel.ExpandHandler;
import com.solvavo.client.panel.GanttPanel;
import com.solvavo.client.panel.RemovePredecessorLinkHandler;
import com.solvavo.client.panel.ShiftStartGanttViewHandler;
import com.solvavo.client.panel.TaskMenuHandler;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.core.client.content.AbstractContentDisplay;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttContentDisplayImpl extends AbstractContentDisplay<DynaContext> implements GanttContentDisplay
{
    /**
     * Set only in the constructor and used by every method.
     */
    private GanttPanel panel;

    @Inject
    public GanttContentDisplayImpl(GanttPanel panel)
    {
        this.panel = panel;
        // Adding the panel here puts it in the widget tree as soon as the display is built.
        outer.add(panel);
    }

    @Override
    public Date getFinish(GanttContent.Scale scale)
    {
        return panel.getTaskChart().getFinish(scale);
    }

    @Override
    public List<Pair<Date, Date>> getHeaderIntervals(Date start, Date end, GanttContent.Scale scale)
    {
        return panel.getTaskChart().getHeaderIntervals(start, end, scale);
    }

    @Override
    public void refresh()
    {
        panel.getTaskDataProvider().refresh();
    }

    @Override
    public void setEditFormHandler(EditFormHandler handler)
    {
        panel.setEditFormHandler(handler);
    }

    @Override
    public void setExpandHandler(ExpandHandler handler)
    {
        panel.setExpandHandler(handler);
    }

    @Override
    public void setAddPredecessorLinkHandler(AddPredecessorLinkHandler handler)
    {
        panel.setAddPredecessorLinkHandler(handler);
    }

    @Override
    public void setRemovePredecessorLinkHandler(RemovePredecessorLinkHandler handler)
    {
        panel.setRemovePredecessorLinkHandler(handler);
    }

    @Override
    public void setGanttContent(GanttContent content)
    {
        panel.setGanttContent(content);
    }

    @Override
    public void setEditHandler(EditHandler handler)
    {
        panel.setEditHandler(handler);
    }

    @Override
    public void setHolydayIntervals(LinkedHashMap<Pair<Date, Date>, Boolean> intervals)
    {
        panel.setHolydayIntervals(intervals);
    }

    @Override
    public void setScale(GanttContent.Scale scale)
    {
        // Scale and start date are set on the task chart, the same object that getFinish and
        // getHeaderIntervals query.
        panel.getTaskChart().setScale(scale);
    }

    @Override
    public void setStartDate(Date date)
    {
        panel.getTaskChart().setStart(date);
    }

    @Override
    public void setTaskMenuHandler(TaskMenuHandler handler)
    {
        panel.setTaskMenuHandler(handler);
    }

    @Override
    public void setTasks(List<Task> tasks)
    {
        // Hands the provider a new task list, whereas refresh only asks the provider to refresh
        // what it holds.
        panel.getTaskDataProvider().setList(tasks);
    }

    @Override
    public void startProcessing()
    {
        // When no action bar display is set, starting or stopping processing has no effect in this
        // class.
        if (actionBarDisplay != null)
        {
            actionBarDisplay.startProcessing();
        }
    }

    @Override
    public void stopProcessing()
    {
        if (actionBarDisplay != null)
        {
            actionBarDisplay.stopProcessing();
        }
    }

    @Override
    public void setShiftStartGanttViewHandler(ShiftStartGanttViewHandler handler)
    {
        panel.setShiftStartGanttViewHandler(handler);
    }
}
