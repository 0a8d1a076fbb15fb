package ru.weldalix.workload.client.operator;

import com.google.inject.ImplementedBy;

import ru.weldalix.core.client.Module;

/**
 * Модуль адаптированного клиента оператора авторизированного портала workload
 */
@ImplementedBy(WorkloadOperatorModuleImpl.class)
public interface WorkloadOperatorModule extends Module
{
    // empty
}
