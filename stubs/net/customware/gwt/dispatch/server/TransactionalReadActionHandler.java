/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package net.customware.gwt.dispatch.server;

import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.Result;

/**
 * Обработчик действия, только читающего данные
 */
public abstract class TransactionalReadActionHandler<A extends Action<R>, R extends Result>
        extends TransactionalActionHandler<A, R>
{
}
