/*
 * Dispatch action sending GanttContentSettings, answered with GetGanttWorksResponse.
 */
package ru.weldalix.workload.shared.dispatch;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Действие, возвращающее данные, необходимые для отображения диаграммы Ганта.
 */
public class GetGanttWorksAction implements Action<GetGanttWorksResponse>
{
    private GanttContentSettings settings;

    public GetGanttWorksAction(GanttContentSettings settings)
    {
        this.settings = settings;
    }

    /**
     * For serialization; leaves settings null.
     */
    protected GetGanttWorksAction()
    {
    }

    public GanttContentSettings getSettings()
    {
        return settings;
    }
}
