/*
 * Singleton client module identified by the code workload, with no start-up work of its own.
 */
package ru.weldalix.workload.client.operator;

import javax.inject.Singleton;

import ru.weldalix.core.client.AbstractModule;
import ru.weldalix.core.shared.utils.ReadyState;

/**
 * Адаптированный клиент оператора авторизированного портала workload
 */
@Singleton
public class WorkloadOperatorModuleImpl extends AbstractModule implements WorkloadOperatorModule
{
    public String getCode()
    {
        return "workload";
    }

    /**
     * Does nothing with the ready state passed in.
     */
    protected void start(ReadyState readyState)
    {
        // empty
    }
}
