/*
 * Context that wraps a parent dyna context and an event bus and adds the Gantt settings and
 * controller; both are fixed at construction and returned exactly as given.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.dynaform.client.DefaultDynaContext;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

public class GanttContentContextImpl extends DefaultDynaContext implements GanttContentContext
{
    private final GanttContentSettings settings;
    private final GanttContentController controller;

    public GanttContentContextImpl(DynaContext parentContext, EventBus eventBus, GanttContentSettings settings,
        GanttContentController controller)
    {
        // Parent context and event bus go to the default context; settings and controller are
        // stored as passed, without null checks.
        super(parentContext, eventBus);
        this.settings = settings;
        this.controller = controller;
    }

    @Override
    public GanttContentController getController()
    {
        return controller;
    }

    @Override
    public GanttContentSettings getSettings()
    {
        return settings;
    }
}
