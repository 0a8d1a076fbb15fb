/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator.predicates;

import com.google.common.base.Predicate;

import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Контент можно добавить на форму карточки (окна)
 */
public class WindowContextPredicate implements Predicate<UIContext>
{
    @Override
    public boolean apply(UIContext context)
    {
        return checkApplicable(context);
    }

    protected boolean checkApplicable(UIContext context)
    {
        return UIContext.WINDOW.equals(context.getCode());
    }
}
