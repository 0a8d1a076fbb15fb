/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Запрос HQL к объектам одного класса: источник (сущность с именем - идентификатором класса; для типа - с условием
 * на metaCaseId), колонки, условия, сортировка
 */
public class HCriteria
{
    /**
     * Источник запроса
     */
    public static class HSource
    {
        private final String alias;

        HSource(String alias)
        {
            this.alias = alias;
        }

        public String getAlias()
        {
            return alias;
        }
    }

    private final HSource source = new HSource("obj");
    private String entityName;
    private final List<HColumn> columns = new ArrayList<HColumn>();
    private final List<HCriterion> criterions = new ArrayList<HCriterion>();
    private final List<HOrder> orders = new ArrayList<HOrder>();
    private Integer maxResults;

    public HCriteria add(HCriterion criterion)
    {
        criterions.add(criterion);
        return this;
    }

    public HCriteria addColumn(HColumn column)
    {
        columns.add(column);
        return this;
    }

    public HCriteria addOrder(HOrder order)
    {
        orders.add(order);
        return this;
    }

    public HCriteria addSource(String fqn)
    {
        ClassFqn classFqn = ClassFqn.parse(fqn);
        entityName = classFqn.getId();
        if (classFqn.isCase())
        {
            add(HRestrictions.eq(getProperty("metaCaseId"), classFqn.getCase()));
        }
        return this;
    }

    public Query createQuery(Session session)
    {
        Map<String, Object> parameters = new LinkedHashMap<String, Object>();
        StringBuilder hql = new StringBuilder("select ");
        if (columns.isEmpty())
        {
            hql.append(getAlias());
        }
        for (int i = 0; i < columns.size(); i++)
        {
            hql.append(i > 0 ? ", " : "").append(columns.get(i).getHQL());
        }
        hql.append(" from ").append(entityName).append(' ').append(getAlias());
        for (int i = 0; i < criterions.size(); i++)
        {
            hql.append(i > 0 ? " and " : " where ").append(criterions.get(i).toHQL(parameters));
        }
        for (int i = 0; i < orders.size(); i++)
        {
            hql.append(i > 0 ? ", " : " order by ").append(orders.get(i).getHQL());
        }
        Query query = session.createQuery(hql.toString());
        for (Map.Entry<String, Object> parameter : parameters.entrySet())
        {
            if (parameter.getValue() instanceof Collection)
            {
                query.setParameterList(parameter.getKey(), (Collection<?>)parameter.getValue());
            }
            else
            {
                query.setParameter(parameter.getKey(), parameter.getValue());
            }
        }
        if (maxResults != null)
        {
            query.setMaxResults(maxResults);
        }
        return query;
    }

    public String getAlias()
    {
        return source.getAlias();
    }

    public HColumn getProperty(String path)
    {
        final String hql = getAlias() + "." + path;
        return new HColumn()
        {
            @Override
            public String getHQL()
            {
                return hql;
            }
        };
    }

    public HSource getSource()
    {
        return source;
    }

    public HCriteria setMaxResults(int maxResults)
    {
        this.maxResults = maxResults;
        return this;
    }
}
