/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery.impl;

import ru.weldalix.core.server.hquery.HColumn;

public class HColumnImpl implements HColumn
{
    private final String hql;

    public HColumnImpl(String hql)
    {
        this.hql = hql;
    }

    @Override
    public String getHQL()
    {
        return hql;
    }
}
