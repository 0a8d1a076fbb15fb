/*
 * Configures Gin for the workload admin client. It installs the common, Gantt context and Gantt
 * content modules. WorkloadAdminInitializer is bound as an eager singleton, so it is built with
 * the injector.
 */
package ru.weldalix.workload.client.admin;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.workload.client.admin.content.gantt.GanttContentAdminGinModule;
import ru.weldalix.workload.client.admin.context.GanttContextAdminGinModule;
import ru.weldalix.workload.client.common.WorkloadCommonGinModule;

public class WorkloadAdminGinModule extends AbstractGinModule
{
    @Override
    protected void configure()
    {
        this.install(new WorkloadCommonGinModule());

        this.install(new GanttContextAdminGinModule());
        this.install(new GanttContentAdminGinModule());

        this.bind(WorkloadAdminInitializer.class).asEagerSingleton();
    }
}
