/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.multi;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.ActionExecutorFactory;
import ru.weldalix.dynaform.client.toolbar.ContextCheckers;
import ru.weldalix.dynaform.client.toolbar.ToolBarAction;
import ru.weldalix.dynaform.client.toolbar.single.ActionHandlerSingleImpl;

/**
 * Обработчик действия над несколькими объектами (на карточке выбранных объектов нет)
 */
public class ActionHandlerMultiImpl<A extends ToolBarAction> extends ActionHandlerSingleImpl<A>
{
    @Inject
    public ActionHandlerMultiImpl(@Assisted ActionToolContext context, ActionExecutorFactory<A> executors,
            ContextCheckers<A> checkers)
    {
        super(context, executors, checkers);
    }
}
