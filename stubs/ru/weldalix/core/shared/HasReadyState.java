/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import ru.weldalix.core.shared.utils.ReadyState;

/**
 * Объект с состоянием готовности
 */
public interface HasReadyState
{
    /**
     * Действие по готовности; owner - для кого оно выполняется
     */
    abstract class ReadyCallback
    {
        private final Object owner;

        public ReadyCallback(Object owner)
        {
            this.owner = owner;
        }

        public Object getOwner()
        {
            return owner;
        }

        public abstract void onReady();
    }

    ReadyState getReadyState();
}
