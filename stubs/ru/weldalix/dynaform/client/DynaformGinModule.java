/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client;

import java.util.HashMap;
import java.util.Map;

import net.customware.gwt.dispatch.client.DefaultExceptionHandler;
import net.customware.gwt.dispatch.client.DispatchAsync;
import net.customware.gwt.dispatch.client.standard.StandardDispatchAsync;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.inject.client.AbstractGinModule;
import com.google.gwt.place.shared.PlaceController;
import com.google.gwt.storage.client.Storage;
import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import ru.weldalix.core.client.ClientLocaleInfo;
import ru.weldalix.core.shared.utils.ILocaleInfo;
import ru.weldalix.dynaform.client.activity.add.AddObjectForm;
import ru.weldalix.dynaform.client.content.factory.ContentFactoryGinModule;
import ru.weldalix.dynaform.client.content.factory.ContentPresenterProvider;
import ru.weldalix.dynaform.client.content.factory.IContentPresenterProvider;
import ru.weldalix.dynaform.client.toolbar.DynaToolPanelPresenter;
import ru.weldalix.metainfo.shared.ui.ToolPanel;

/**
 * Клиент платформы для карточек объектов: шина событий, диспатч, фабрики контентов, панель действий
 */
public class DynaformGinModule extends AbstractGinModule
{
    public static class ToolPanelProviderInitializer
    {
        @Inject
        private Map<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>> providers;
        @Inject
        private ContentPresenterProvider<ToolPanel, DynaContext> toolPanel;

        @Inject
        public void init()
        {
            providers.put(ToolPanel.class, toolPanel);
        }
    }

    @Override
    protected void configure()
    {
        bind(EventBus.class).to(SimpleEventBus.class).in(Singleton.class);
        bind(ILocaleInfo.class).to(ClientLocaleInfo.class);
        install(ContentFactoryGinModule.create(ToolPanel.class, DynaContext.class).setPresenter(
                DynaToolPanelPresenter.class));
        bind(ToolPanelProviderInitializer.class).asEagerSingleton();
        bind(AddObjectForm.class).asEagerSingleton();
    }

    @Provides
    @Singleton
    Map<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>> contentProviders()
    {
        return new HashMap<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>>();
    }

    @Provides
    @Singleton
    DispatchAsync dispatch()
    {
        return new StandardDispatchAsync(new DefaultExceptionHandler());
    }

    @Provides
    @Singleton
    PlaceController placeController(EventBus eventBus)
    {
        return new PlaceController(eventBus);
    }

    @Provides
    @Named("sessionStorage")
    Storage sessionStorage()
    {
        return Storage.getSessionStorageIfSupported();
    }
}
