/*
 * Workload admin module type; without an explicit binding, Gin uses WorkloadAdminModuleImpl.
 */
package ru.weldalix.workload.client.admin;

import com.google.inject.ImplementedBy;

import ru.weldalix.core.client.Module;

@ImplementedBy(WorkloadAdminModuleImpl.class)
public interface WorkloadAdminModule extends Module
{
}
