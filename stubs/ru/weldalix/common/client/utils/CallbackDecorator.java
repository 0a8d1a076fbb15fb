/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.common.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Обратный вызов, передающий результат, преобразованный apply, в callback
 */
public abstract class CallbackDecorator<F, T> implements AsyncCallback<F>
{
    private final AsyncCallback<T> callback;

    public CallbackDecorator(AsyncCallback<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable caught)
    {
        callback.onFailure(caught);
    }

    @Override
    public void onSuccess(F result)
    {
        callback.onSuccess(apply(result));
    }

    protected abstract T apply(F from);
}
