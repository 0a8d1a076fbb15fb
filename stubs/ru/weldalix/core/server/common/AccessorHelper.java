/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.common;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

/**
 * Чтение значения атрибута объекта по коду
 */
@Component
public class AccessorHelper
{
    public Object getAttributeValueWithoutPermission(Object object, String code)
    {
        return new BeanWrapperImpl(object).getPropertyValue(code);
    }
}
