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

    public BasicCallback()
    {
    }

    public BasicCallback(Display display)
    {
        this.display = display;
        display.startProcessing();
    }

    public BasicCallback(ReadyState readyState)
    {
    }

    @Override
    public final void onFailure(Throwable caught)
    {
        stopProcessing();
        handleFailure(caught);
    }

    @Override
    public final void onSuccess(T result)
    {
        stopProcessing();
        handleSuccess(result);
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

    private void stopProcessing()
    {
        if (display != null)
        {
            display.stopProcessing();
        }
    }
}
