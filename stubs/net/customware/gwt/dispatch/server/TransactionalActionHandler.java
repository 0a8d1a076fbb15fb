/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package net.customware.gwt.dispatch.server;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.DispatchException;
import net.customware.gwt.dispatch.shared.Result;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.core.GenericTypeResolver;

/**
 * Обработчик, выполняющий действие в транзакции текущей сессии Hibernate; вложенное действие входит в уже
 * открытую транзакцию
 */
public abstract class TransactionalActionHandler<A extends Action<R>, R extends Result> implements ActionHandler<A, R>
{
    @Inject
    @Named("sessionFactory")
    private SessionFactory transactionSessionFactory;

    @Override
    public R execute(A action, ExecutionContext context) throws DispatchException
    {
        Transaction transaction = transactionSessionFactory.getCurrentSession().getTransaction();
        boolean own = !transaction.isActive();
        if (own)
        {
            transaction.begin();
        }
        try
        {
            R result = executeInTransaction(action, context);
            if (own)
            {
                transaction.commit();
            }
            return result;
        }
        catch (DispatchException | RuntimeException e)
        {
            if (own && transaction.isActive())
            {
                transaction.rollback();
            }
            throw e;
        }
    }

    public abstract R executeInTransaction(A action, ExecutionContext context) throws DispatchException;

    @Override
    @SuppressWarnings("unchecked")
    public Class<A> getActionType()
    {
        return (Class<A>)GenericTypeResolver.resolveTypeArguments(getClass(), TransactionalActionHandler.class)[0];
    }

    @Override
    public void rollback(A action, R result, ExecutionContext context) throws DispatchException
    {
    }
}
