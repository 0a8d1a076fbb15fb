/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

import java.util.Map;

/**
 * Условие запроса; значения уходят в параметры запроса
 */
public interface HCriterion
{
    String toHQL(Map<String, Object> parameters);
}
