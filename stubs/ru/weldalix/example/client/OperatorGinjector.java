/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the operator page's injector.
 */
package ru.weldalix.example.client;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.inject.client.GinModules;

import ru.weldalix.core.client.SecurityHelper;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.content.toolbar.ActionHandlerRegistry;
import ru.weldalix.dynaform.client.DynaformContentFactory;
import ru.weldalix.dynaform.client.DynaformGinModule;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.workload.client.operator.WorkloadOperatorGinjector;

/**
 * Инжектор страницы оператора: модуль workload и клиент платформы
 */
@GinModules(DynaformGinModule.class)
public interface OperatorGinjector extends WorkloadOperatorGinjector
{
    ActionHandlerRegistry actionHandlers();

    DynaformContentFactory contentFactory();

    DispatchAsync dispatch();

    EventBus eventBus();

    MetainfoServiceSync metainfo();

    ObjectService objectService();

    SecurityHelper securityHelper();
}
