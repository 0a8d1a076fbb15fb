/*
 * Injector built from the operator GIN module; it exposes the operator client module.
 */
package ru.weldalix.workload.client.operator;

import com.google.gwt.inject.client.GinModules;
import com.google.gwt.inject.client.Ginjector;

@GinModules({WorkloadOperatorGinModule.class})
public interface WorkloadOperatorGinjector extends Ginjector
{
    WorkloadOperatorModule workloadOperatorModule();
}
