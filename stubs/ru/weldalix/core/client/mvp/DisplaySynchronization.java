/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.mvp;

import ru.weldalix.core.shared.utils.ReadyState;

/**
 * Представление в состоянии обработки, пока состояние готовности не готово
 */
public class DisplaySynchronization implements ReadyState.Synchronization
{
    private final Display display;

    public DisplaySynchronization(Object owner, Display display)
    {
        this.display = display;
    }

    @Override
    public void notReady()
    {
        display.startProcessing();
    }

    @Override
    public void ready()
    {
        display.stopProcessing();
    }
}
