/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

import java.util.ArrayList;
import java.util.List;

import ru.weldalix.core.shared.HasReadyState;

/**
 * Готовность: обратные вызовы ready(...) выполняются, когда не осталось незавершенных операций
 */
public class ReadyState
{
    private final List<HasReadyState.ReadyCallback> callbacks = new ArrayList<HasReadyState.ReadyCallback>();
    private int pending;

    public void notReady()
    {
        pending++;
    }

    public void ready()
    {
        pending = Math.max(0, pending - 1);
        while (pending == 0 && !callbacks.isEmpty())
        {
            callbacks.remove(0).onReady();
        }
    }

    public void ready(HasReadyState.ReadyCallback callback)
    {
        if (pending == 0)
        {
            callback.onReady();
        }
        else
        {
            callbacks.add(callback);
        }
    }
}
