/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the admin page's injector.
 */
package ru.weldalix.example.client.admin;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.inject.client.GinModules;

import ru.weldalix.metainfoadmin.client.common.content.AdminContentFactory;
import ru.weldalix.metainfoadmin.client.dynadmin.DynadminGinModule;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.AddContentPresenter;
import ru.weldalix.workload.client.admin.WorkloadAdminGinjector;

/**
 * Инжектор страницы администратора: модуль workload и редактор форм платформы
 */
@GinModules(DynadminGinModule.class)
public interface AdminGinjector extends WorkloadAdminGinjector
{
    AddContentPresenter addContentPresenter();

    AdminContentFactory contentFactory();

    DispatchAsync dispatch();

    EventBus eventBus();
}
