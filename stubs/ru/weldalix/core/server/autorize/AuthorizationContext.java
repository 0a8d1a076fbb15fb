/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.autorize;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Контекст проверки прав: объект (может отсутствовать, например при добавлении), его класс и свойства
 */
public interface AuthorizationContext
{
    Object getObject();

    ClassFqn getFqn();

    Object get(String key);
}
