/*
 * Wires the Gantt toolbar into dependency injection. It registers presenters for the scale and
 * start-date selector tools and binds each toolbar action class to an action handler and an
 * executor. The add-work action also gets a context checker. An eager singleton adds the two tool
 * provider instances to a shared provider map when the injector is built. Every binding is keyed
 * by class, so a new action needs its own marker class, handler, executor and install block here.
 */
package ru.weldalix.workload.client.operator.content.gantt.toolbar;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.Inject;
import com.google.inject.TypeLiteral;

import java.util.Map;

import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.content.factory.ContentFactoryGinModule;
import ru.weldalix.dynaform.client.content.factory.ContentPresenterProvider;
import ru.weldalix.dynaform.client.content.factory.IContentPresenterProvider;
import ru.weldalix.dynaform.client.toolbar.ToolBarActionGinModule;
import ru.weldalix.dynaform.client.toolbar.multi.ActionHandlerMultiImpl;
import ru.weldalix.dynaform.client.toolbar.single.ActionHandlerSingleImpl;
import ru.weldalix.metainfo.shared.ui.ScaleSelectTool;
import ru.weldalix.metainfo.shared.ui.StartDateSelectTool;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterDateBackward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterDateFastBackward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterDateFastForward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterDateForward;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterRefresh;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterZoomIn;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ActionExecuterZoomOut;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.AddWorkActionContextCheckers;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.AddWorkActionExecuter;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.ScaleSelectToolPresenter;
import ru.weldalix.workload.client.operator.content.gantt.toolbar.executer.StartDateSelectToolPresenter;

public class ToolbarOperatorGinModule extends AbstractGinModule
{

    /**
     * Registers the selector tools in the injected class-to-provider map. Content is then resolved
     * through the same map lookup as any other content type.
     */
    public static class GanttToolBarPresenterProviderMapInitializer
    {
        @Inject
        private Map<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>> providers;
        @Inject
        private ContentPresenterProvider<ScaleSelectTool, DynaContext> scaleSelectToolProvider;
        @Inject
        private ContentPresenterProvider<StartDateSelectTool, DynaContext> startDateSelectToolProvider;

        /**
         * Guice runs injected methods after injected fields, so the map and both providers are
         * already set when this runs. A later put for the same class key replaces the provider
         * stored here.
         */
        @Inject
        public void init()
        {
            providers.put(ScaleSelectTool.class, scaleSelectToolProvider);
            providers.put(StartDateSelectTool.class, startDateSelectToolProvider);
        }
    }

    @Override
    protected void configure()
    {
        // Eager binding makes the injector create the initializer at startup. Without it, init
        // would only run when something asked for this class, and the tools could be missing from
        // the map.
        bind(GanttToolBarPresenterProviderMapInitializer.class).asEagerSingleton();
        
        // Binds the presenter used to render each selector tool content under a DynaContext.
        install(ContentFactoryGinModule.create(ScaleSelectTool.class, DynaContext.class)
                .setPresenter(ScaleSelectToolPresenter.class));
        
        install(ContentFactoryGinModule.create(StartDateSelectTool.class, DynaContext.class)
                .setPresenter(StartDateSelectToolPresenter.class));
        
        // The single-object handler variants are used for zoom, refresh and date shifts, since
        // their executors ignore the selection. Each TypeLiteral is an anonymous subclass so that
        // the generic handler type survives erasure for binding.
        install(ToolBarActionGinModule
                .create(ToolBarActionZoomIn.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionZoomIn>>() { })
                .setActionExecutor(ActionExecuterZoomIn.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionZoomOut.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionZoomOut>>() { })
                .setActionExecutor(ActionExecuterZoomOut.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionRefresh.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionRefresh>>() { })
                .setActionExecutor(ActionExecuterRefresh.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionDateForward.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionDateForward>>() { })
                .setActionExecutor(ActionExecuterDateForward.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionDateBackward.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionDateBackward>>() { })
                .setActionExecutor(ActionExecuterDateBackward.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionDateFastForward.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionDateFastForward>>() { })
                .setActionExecutor(ActionExecuterDateFastForward.class));
        
        install(ToolBarActionGinModule
                .create(ToolBarActionDateFastBackward.class)
                .setActionHandler(new TypeLiteral<ActionHandlerSingleImpl<ToolBarActionDateFastBackward>>() { })
                .setActionExecutor(ActionExecuterDateFastBackward.class));
        
        // Add-work uses the multi-object handler and is the only action with context checkers, so
        // the checker decides whether this action applies.
        install(ToolBarActionGinModule
                .create(ToolBarActionAddWork.class)
                .setActionHandler(new TypeLiteral<ActionHandlerMultiImpl<ToolBarActionAddWork>>() { })
                .setActionExecutor(AddWorkActionExecuter.class)
                .setContextCheckers(AddWorkActionContextCheckers.class));

    }

}
