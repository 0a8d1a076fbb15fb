/*
 * Carries the result of GanttDaoImpl.getDAO to its callback: the converted tasks, the settings
 * returned by the server and the holiday intervals. The constructor stores the references it is
 * given without copying or checking them.
 */
package ru.weldalix.workload.client.operator.content.gantt.task;

import com.solvavo.client.model.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Ответ, содержащий массив преобразованных в задачи DtObjec'ов
 */
public class GetGanttTasksResponse
{
    private ArrayList<Task> tasks;
    private GanttContentSettings settings;
    /**
     * Keyed by start/end date pairs; the LinkedHashMap keeps the intervals in the order they were
     * inserted.
     */
    LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals;

    public GetGanttTasksResponse(ArrayList<Task> tasks, GanttContentSettings settings,
            LinkedHashMap<Pair<Date, Date>, Boolean> holidayIntervals)
    {
        this.tasks = tasks;
        this.settings = settings;
        this.holidayIntervals = holidayIntervals;
    }

    public LinkedHashMap<Pair<Date, Date>, Boolean> getHolidayIntervals()
    {
        return holidayIntervals;
    }

    public GanttContentSettings getSettings()
    {
        return settings;
    }

    public ArrayList<Task> getTasks()
    {
        return tasks;
    }

}
