/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

/**
 * Обработчик действия панели
 */
public interface ActionHandler
{
    void execute();

    /**
     * Доступно ли действие в его контексте
     */
    boolean isPossible();
}
