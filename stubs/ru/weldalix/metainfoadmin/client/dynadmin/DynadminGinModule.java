/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin;

import net.customware.gwt.dispatch.client.DefaultExceptionHandler;
import net.customware.gwt.dispatch.client.DispatchAsync;
import net.customware.gwt.dispatch.client.standard.StandardDispatchAsync;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.ui.ToolPanel;
import ru.weldalix.metainfoadmin.client.common.content.AdminToolPanelPresenter;
import ru.weldalix.metainfoadmin.client.dynadmin.content.DynadminContentGinModule;

/**
 * Клиент редактора форм платформы: шина событий, диспатч, панель инструментов контентов
 */
public class DynadminGinModule extends AbstractGinModule
{
    @Override
    protected void configure()
    {
        bind(EventBus.class).to(SimpleEventBus.class).in(Singleton.class);
        install(DynadminContentGinModule.create(ToolPanel.class).setPresenter(AdminToolPanelPresenter.class));
    }

    @Provides
    @Singleton
    DispatchAsync dispatch()
    {
        return new StandardDispatchAsync(new DefaultExceptionHandler());
    }
}
