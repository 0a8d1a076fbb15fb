/*
 * GIN module that plugs Gantt content into the dyna forms. It installs the toolbar and action
 * modules and sets up a content factory that uses GanttContentPresenter. It also eagerly runs an
 * initializer that puts the Gantt presenter provider into the shared provider map, keyed by the
 * GanttContent class.
 */
package ru.weldalix.workload.client.operator.content.gantt;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.gwt.inject.client.AsyncProvider;
import com.google.inject.Inject;

import java.util.Map;

import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.content.factory.ContentFactoryGinModule;
import ru.weldalix.dynaform.client.content.factory.IContentPresenterProvider;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.operator.content.gantt.actions.ContentActionsGinModule;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.ToolbarOperatorGinModule;

public class GanttContentDynaGinModule extends AbstractGinModule
{
    /**
     * Hands out an async provider for the Gantt content factory, so the factory is obtained on
     * demand through a callback.
     */
    public static class GanttContentPresenterProvider
        implements IContentPresenterProvider<GanttContent, DynaContext>
    {
        @Inject
        private AsyncProvider<GanttContentFactory> provider;

        public AsyncProvider<GanttContentFactory> get()
        {
            return provider;
        }
    }

    public static class GanttContentPresenterProviderMapInitializer
    {
        @Inject
        private Map<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>> providers;
        @Inject
        private GanttContentPresenterProvider ganttContentProvider;

        @Inject
        public void init()
        {
            // Runs after field injection; a later put for the same class key would replace this
            // provider.
            providers.put(GanttContent.class, ganttContentProvider);
        }
    }

    protected void configure()
    {
        install(new ToolbarOperatorGinModule());
        install(new ContentActionsGinModule());

        install(ContentFactoryGinModule.create(GanttContent.class, DynaContext.class)
            .setPresenter(GanttContentPresenter.class));

        // Eager, so the map entry exists as soon as the injector is created.
        bind(GanttContentPresenterProviderMapInitializer.class).asEagerSingleton();
    }
}
