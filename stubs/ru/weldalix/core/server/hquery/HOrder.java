/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

public class HOrder
{
    public static HOrder asc(HColumn column)
    {
        return new HOrder(column.getHQL() + " asc");
    }

    private final String hql;

    private HOrder(String hql)
    {
        this.hql = hql;
    }

    public String getHQL()
    {
        return hql;
    }
}
