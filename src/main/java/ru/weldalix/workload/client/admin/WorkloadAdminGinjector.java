/*
 * A Gin injector built from WorkloadAdminGinModule; its only accessor returns the workload admin
 * module.
 */
package ru.weldalix.workload.client.admin;

import com.google.gwt.inject.client.GinModules;
import com.google.gwt.inject.client.Ginjector;

@GinModules(WorkloadAdminGinModule.class)
public interface WorkloadAdminGinjector extends Ginjector
{
    WorkloadAdminModule workloadAdminModule();
}
