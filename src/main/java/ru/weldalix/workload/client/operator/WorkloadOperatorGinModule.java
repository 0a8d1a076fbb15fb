/*
 * Root GIN module for the operator client: it pulls in the common workload bindings and the Gantt
 * content bindings, and builds the action handler initializer eagerly so that its registrations
 * run when the injector is created.
 */
package ru.weldalix.workload.client.operator;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.workload.client.common.WorkloadCommonGinModule;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentDynaGinModule;

public class WorkloadOperatorGinModule extends AbstractGinModule
{
    protected void configure()
    {
        install(new WorkloadCommonGinModule());
        install(new GanttContentDynaGinModule());
        bind(WorkloadOperatorInitializer.class).asEagerSingleton();
    }
}
