/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.mvp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.shared.utils.ReadyState;

/**
 * Обратный вызов: на время запроса представление в состоянии обработки, ошибка показывается пользователю
 */
public class BasicCallback<T> implements AsyncCallback<T>
{
    private Display display;
    private ReadyState readyState;

    public BasicCallback()
    {
    }

    public BasicCallback(Display display)
    {
        this.display = display;
        display.startProcessing();
    }

    /**
     * Пока ответ не получен, readyState не готов
     */
    public BasicCallback(ReadyState readyState)
    {
        this.readyState = readyState;
        readyState.notReady();
    }

    @Override
    public final void onFailure(Throwable caught)
    {
        stopProcessing();
        try
        {
            handleFailure(caught);
        }
        finally
        {
            ready();
        }
    }

    @Override
    public final void onSuccess(T result)
    {
        stopProcessing();
        try
        {
            handleSuccess(result);
        }
        finally
        {
            ready();
        }
    }

    protected void handleFailure(String message)
    {
        Dialogs.showError(message);
    }

    protected void handleFailure(Throwable t)
    {
        handleFailure(t.getMessage());
    }

    protected void handleSuccess(T result)
    {
    }

    private void ready()
    {
        if (readyState != null)
        {
            readyState.ready();
        }
    }

    private void stopProcessing()
    {
        if (display != null)
        {
            display.stopProcessing();
        }
    }
}
