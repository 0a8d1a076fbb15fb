/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import ru.weldalix.core.shared.utils.ReadyState;

public abstract class AbstractModule implements Module
{
    private boolean installed;

    @Override
    public void init(ReadyState readyState)
    {
        installed = true;
        start(readyState);
    }

    /**
     * Модуль установлен: платформа запускает (init) только установленные модули
     */
    @Override
    public boolean isInstalled()
    {
        return installed;
    }

    protected abstract void start(ReadyState readyState);
}
