/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.single;

import java.util.HashSet;

import com.google.common.base.Predicate;
import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.dynaform.client.toolbar.ActionExecutorFactory;
import ru.weldalix.dynaform.client.toolbar.ContextCheckers;
import ru.weldalix.dynaform.client.toolbar.DynaformActionHandler;
import ru.weldalix.dynaform.client.toolbar.ToolBarAction;

/**
 * Обработчик действия: доступен, если выполнены все условия его контекста; выполняет исполнителя действия
 */
public class ActionHandlerSingleImpl<A extends ToolBarAction> implements DynaformActionHandler<A>
{
    private final ActionToolContext context;
    private final ActionExecutorFactory<A> executors;
    private final ContextCheckers<A> checkers;

    @Inject
    public ActionHandlerSingleImpl(@Assisted ActionToolContext context, ActionExecutorFactory<A> executors,
            ContextCheckers<A> checkers)
    {
        this.context = context;
        this.executors = executors;
        this.checkers = checkers;
    }

    @Override
    public void execute()
    {
        executors.create(context).execute(new HashSet<DtObject>());
    }

    @Override
    public boolean isPossible()
    {
        for (Predicate<ActionToolContext> checker : checkers.get())
        {
            if (!checker.apply(context))
            {
                return false;
            }
        }
        return true;
    }
}
