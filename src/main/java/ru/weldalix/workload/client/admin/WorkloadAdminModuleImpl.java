/*
 * A singleton admin module identified by the code "workload". Its start method has an empty body,
 * so it does nothing with readyState.
 */
package ru.weldalix.workload.client.admin;

import javax.inject.Singleton;

import ru.weldalix.core.client.AbstractModule;
import ru.weldalix.core.shared.utils.ReadyState;

@Singleton
public class WorkloadAdminModuleImpl extends AbstractModule implements WorkloadAdminModule
{
    @Override
    public String getCode()
    {
        return "workload";
    }

    @Override
    protected void start(ReadyState readyState)
    {
    }
}
