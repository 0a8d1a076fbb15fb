/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.gwt.inject.client.assistedinject.GinFactoryModuleBuilder;
import com.google.inject.TypeLiteral;
import com.google.inject.util.Types;

import ru.weldalix.core.client.content.toolbar.ActionHandlerFactory;

/**
 * Связывает для действия A: фабрику его обработчика, фабрику исполнителя и условия доступности
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ToolBarActionGinModule<A extends ToolBarAction> extends AbstractGinModule
{
    public static <A extends ToolBarAction> ToolBarActionGinModule<A> create(Class<A> actionClass)
    {
        return new ToolBarActionGinModule<A>(actionClass);
    }

    private final Class<A> actionClass;
    private TypeLiteral handler;
    private Class executor;
    private Class checkers;

    private ToolBarActionGinModule(Class<A> actionClass)
    {
        this.actionClass = actionClass;
    }

    public ToolBarActionGinModule<A> setActionExecutor(Class<? extends ActionExecutor<A>> executor)
    {
        this.executor = executor;
        return this;
    }

    public ToolBarActionGinModule<A> setActionHandler(TypeLiteral<? extends DynaformActionHandler<A>> handler)
    {
        this.handler = handler;
        return this;
    }

    public ToolBarActionGinModule<A> setContextCheckers(Class<? extends ContextCheckers<A>> checkers)
    {
        this.checkers = checkers;
        return this;
    }

    @Override
    protected void configure()
    {
        TypeLiteral handlerType = TypeLiteral.get(Types.newParameterizedType(DynaformActionHandler.class,
                actionClass));
        install(new GinFactoryModuleBuilder().implement(handlerType, handler).build(TypeLiteral.get(Types
                .newParameterizedType(ActionHandlerFactory.class, handlerType.getType()))));
        if (executor != null)
        {
            install(new GinFactoryModuleBuilder().implement(TypeLiteral.get(Types.newParameterizedType(
                    ActionExecutor.class, actionClass)), executor).build(TypeLiteral.get(Types.newParameterizedType(
                    ActionExecutorFactory.class, actionClass))));
        }
        if (checkers != null)
        {
            bind(TypeLiteral.get(Types.newParameterizedType(ContextCheckers.class, actionClass))).to(checkers);
        }
    }
}
