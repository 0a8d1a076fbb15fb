/*
 * GIN module that registers EditWorkAction as a toolbar action with EditWorkActionHandler,
 * parameterised by that action, as its handler.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.TypeLiteral;

import ru.weldalix.dynaform.client.toolbar.ToolBarActionGinModule;

/**
 * Модуль для связки действий на содержимым.
 */
public class ContentActionsGinModule extends AbstractGinModule
{
    @Override
    protected void configure()
    {
        // The anonymous TypeLiteral subclass keeps the generic type argument, which Guice needs to
        // bind a parameterised type.
        install(
                ToolBarActionGinModule.create(EditWorkAction.class).setActionHandler(
                        new TypeLiteral<EditWorkActionHandler<EditWorkAction>>()
                        {
                        }));
   }
}
