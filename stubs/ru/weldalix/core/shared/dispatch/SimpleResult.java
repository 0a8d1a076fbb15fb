/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.io.Serializable;

import net.customware.gwt.dispatch.shared.Result;

/**
 * Результат из одного значения
 */
public class SimpleResult<T extends Serializable> implements Result, Serializable
{
    private T value;

    public SimpleResult()
    {
    }

    public SimpleResult(T value)
    {
        this.value = value;
    }

    public T get()
    {
        return value;
    }
}
