/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Условия запроса. Значения передаются параметрами запроса.
 */
public class HRestrictions
{
    public static HCriterion alwaysFalse()
    {
        return sql("1 = 0");
    }

    public static HCriterion and(HCriterion... criterions)
    {
        return junction(" and ", Arrays.asList(criterions));
    }

    public static HCriterion between(HColumn column, Object left, Object right)
    {
        return sql(column.getHQL() + " between ? and ?", left, right);
    }

    public static HCriterion eq(HColumn column, Object value)
    {
        return sql(column.getHQL() + " = ?", value);
    }

    public static HCriterion ge(HColumn column, Object value)
    {
        return sql(column.getHQL() + " >= ?", value);
    }

    public static HCriterion in(HColumn column, Collection<?> values)
    {
        return values.isEmpty() ? alwaysFalse() : sql(column.getHQL() + " in (?)", values);
    }

    public static HCriterion isNotNull(HColumn column)
    {
        return sql(column.getHQL() + " is not null");
    }

    public static HCriterion isNull(HColumn column)
    {
        return sql(column.getHQL() + " is null");
    }

    public static HCriterion le(HColumn column, Object value)
    {
        return sql(column.getHQL() + " <= ?", value);
    }

    public static HCriterion ltProperty(HColumn left, HColumn right)
    {
        return sql(left.getHQL() + " < " + right.getHQL());
    }

    public static HCriterion or(HCriterion... criterions)
    {
        return or(Arrays.asList(criterions));
    }

    public static HCriterion or(List<HCriterion> criterions)
    {
        return junction(" or ", criterions);
    }

    /**
     * Условие HQL, каждый знак ? в котором заменяется именованным параметром со значением из values
     */
    public static HCriterion sql(final String hql, final Object... values)
    {
        return new HCriterion()
        {
            @Override
            public String toHQL(Map<String, Object> parameters)
            {
                StringBuilder result = new StringBuilder();
                String[] parts = hql.split("\\?", -1);
                for (int i = 0; i < parts.length; i++)
                {
                    result.append(parts[i]);
                    if (i < values.length)
                    {
                        String name = "p" + parameters.size();
                        parameters.put(name, values[i]);
                        result.append(':').append(name);
                    }
                }
                return result.toString();
            }
        };
    }

    private static HCriterion junction(final String operator, final List<HCriterion> criterions)
    {
        return new HCriterion()
        {
            @Override
            public String toHQL(Map<String, Object> parameters)
            {
                StringBuilder result = new StringBuilder("(");
                for (HCriterion criterion : criterions)
                {
                    result.append(result.length() > 1 ? operator : "").append(criterion.toHQL(parameters));
                }
                return result.append(')').toString();
            }
        };
    }
}
