/*
 * Dispatch action sending GanttContentSettings; its result is a SimpleResult wrapping an ArrayList
 * of DtObject rather than a dedicated response class.
 */
package ru.weldalix.workload.shared.dispatch;

import java.util.ArrayList;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * Действие, возвращающее данные, необходимые для отображения диаграммы Ганта.
 */
public class GetGanttResourcesAction implements Action<SimpleResult<ArrayList<DtObject>>>
{
    private GanttContentSettings settings;

    public GetGanttResourcesAction(GanttContentSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Protected no-argument constructor for serialization; it leaves settings null, so only the
     * public constructor gives a usable action.
     */
    protected GetGanttResourcesAction()
    {
    }

    public GanttContentSettings getSettings()
    {
        return settings;
    }
}
