/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.dispatch;

/**
 * Диспатч платформы: выполняет действие обработчиком, зарегистрированным для него
 */
public interface Dispatch extends net.customware.gwt.dispatch.server.Dispatch
{
}
