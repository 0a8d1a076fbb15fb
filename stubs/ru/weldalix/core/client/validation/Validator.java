/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.validation;

/**
 * Проверка значения: сообщение об ошибке или null
 */
public interface Validator<T>
{
    String validate(T value);
}
