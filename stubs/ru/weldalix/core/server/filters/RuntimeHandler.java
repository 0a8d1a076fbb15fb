/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.filters;

import ru.weldalix.core.server.hquery.HCriteria;

/**
 * Условия отбора, готовые к наложению на запрос
 */
public interface RuntimeHandler
{
    void applyToCriteria(HCriteria criteria);
}
