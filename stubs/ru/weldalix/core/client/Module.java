/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import ru.weldalix.core.shared.utils.ReadyState;

/**
 * Модуль, подключаемый к платформе: платформа запускает его при загрузке
 */
public interface Module
{
    String getCode();

    void init(ReadyState readyState);

    boolean isInstalled();
}
