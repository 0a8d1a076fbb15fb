/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import java.util.Collections;
import java.util.List;

import com.google.common.base.Predicate;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;

/**
 * Условия доступности действия A в контексте; по умолчанию их нет
 */
public class ContextCheckers<A extends ToolBarAction>
{
    public List<Predicate<ActionToolContext>> get()
    {
        return Collections.emptyList();
    }
}
