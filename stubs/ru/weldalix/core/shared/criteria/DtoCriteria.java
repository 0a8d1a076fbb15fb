/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.criteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.filters.IObjectFilter;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Условия выборки объектов класса: фильтры (загружаемые свойства и сортировка деревом у стенда не влияют - объекты
 * приходят целиком, по названию)
 */
public class DtoCriteria implements IsSerializable, Serializable
{
    private ClassFqn fqn;
    private ArrayList<IObjectFilter> filters = new ArrayList<IObjectFilter>();

    public DtoCriteria()
    {
    }

    public DtoCriteria(ClassFqn fqn)
    {
        this.fqn = fqn;
    }

    public List<IObjectFilter> getFilters()
    {
        return filters;
    }

    public ClassFqn getFqn()
    {
        return fqn;
    }

    public void setFilters(List<IObjectFilter> filters)
    {
        this.filters = new ArrayList<IObjectFilter>(filters);
    }

    public DtoCriteria setProperties(List<String> properties)
    {
        return this;
    }

    public DtoCriteria treeSort(boolean treeSort)
    {
        return this;
    }
}
