/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import ru.weldalix.core.shared.utils.ReadyState;

public abstract class AbstractModule implements Module
{
    @Override
    public void init(ReadyState readyState)
    {
        start(readyState);
    }

    protected abstract void start(ReadyState readyState);
}
