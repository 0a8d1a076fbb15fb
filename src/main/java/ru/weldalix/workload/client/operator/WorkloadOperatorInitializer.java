/*
 * Registers the action handlers for the Gantt chart and its toolbar in the shared registry, each
 * under a string code. Both methods are @Inject methods, so the injector calls them while building
 * this eager singleton and supplies each provider. Each provider yields a dynaform handler typed
 * by a single action class.
 */
package ru.weldalix.workload.client.operator;

import javax.inject.Inject;

import ru.weldalix.core.client.content.toolbar.ActionHandlerProvider;
import ru.weldalix.core.client.content.toolbar.ActionHandlerRegistry;
import ru.weldalix.dynaform.client.toolbar.DynaformActionHandler;
import ru.weldalix.workload.client.operator.content.gantt.actions.EditWorkAction;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionAddWork;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateBackward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateFastBackward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateFastForward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionDateForward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionRefresh;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionZoomIn;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolBarActionZoomOut;

public class WorkloadOperatorInitializer
{
    /**
     * Registers the one chart-level action, editing a work item, separately from the toolbar
     * actions.
     */
    @Inject
    public void initChartActionsHandlers(ActionHandlerRegistry registry,
        ActionHandlerProvider<DynaformActionHandler<EditWorkAction>> editWork)
    {
        registry.register("ganttEditWork", editWork);
    }

    /**
     * Called by the injector like the method above; the order in which the two injected methods
     * run is left to the injector.
     */
    @Inject
    public void initToolbarActionHandlers(ActionHandlerRegistry registry,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionZoomIn>> zoomIn,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionZoomOut>> zoomOut,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionDateForward>> dateForward,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionDateBackward>> dateBackward,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionDateFastForward>> dateFastForward,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionDateFastBackward>> dateFastBackward,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionAddWork>> addWork,
        ActionHandlerProvider<DynaformActionHandler<ToolBarActionRefresh>> refresh)
    {
        // Eight toolbar codes, one for each provider parameter; the code string is the only link
        // made here between an action name and its handler.
        registry.register("ganttZoomIn", zoomIn);
        registry.register("ganttZoomOut", zoomOut);
        registry.register("ganttDateForward", dateForward);
        registry.register("ganttDateBackward", dateBackward);
        registry.register("ganttDateFastForward", dateFastForward);
        registry.register("ganttDateFastBackward", dateFastBackward);
        registry.register("ganttAddWork", addWork);
        registry.register("ganttRefresh", refresh);
    }
}
