/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

import java.util.ArrayList;
import java.util.List;

import com.google.web.bindery.event.shared.HandlerRegistration;

import ru.weldalix.core.shared.HasReadyState;

/**
 * Готовность: обратные вызовы ready(...) выполняются, когда не осталось незавершенных операций
 */
public class ReadyState
{
    /**
     * Узнает, когда появляются незавершенные операции (notReady) и когда они все завершены (ready)
     */
    public interface Synchronization
    {
        void notReady();

        void ready();
    }

    private final List<HasReadyState.ReadyCallback> callbacks = new ArrayList<HasReadyState.ReadyCallback>();
    private final List<Synchronization> synchronizations = new ArrayList<Synchronization>();
    private int pending;

    public void notReady()
    {
        pending++;
        if (pending == 1)
        {
            for (Synchronization synchronization : new ArrayList<Synchronization>(synchronizations))
            {
                synchronization.notReady();
            }
        }
    }

    public void ready()
    {
        pending = Math.max(0, pending - 1);
        while (pending == 0 && !callbacks.isEmpty())
        {
            callbacks.remove(0).onReady();
        }
        if (pending == 0)
        {
            for (Synchronization synchronization : new ArrayList<Synchronization>(synchronizations))
            {
                synchronization.ready();
            }
        }
    }

    public HandlerRegistration registerSynchronization(final Synchronization synchronization)
    {
        synchronizations.add(synchronization);
        return new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                synchronizations.remove(synchronization);
            }
        };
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
