/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Условия отбора объектов: равенство атрибута, объекты из атрибута другого объекта, типы
 */
public class Filters
{
    /**
     * Значение атрибута attribute равно value
     */
    public static class EqFilter implements IObjectFilter, IsSerializable, Serializable
    {
        public String attribute;
        public Serializable value;
    }

    /**
     * Объект лежит в атрибуте attribute объекта uuid
     */
    public static class InAttributeFilter implements IObjectFilter, IsSerializable, Serializable
    {
        public String uuid;
        public String attribute;
    }

    /**
     * Объект одного из типов cases
     */
    public static class FqnCasesFilter implements IObjectFilter, IsSerializable, Serializable
    {
        public ArrayList<ClassFqn> cases;
    }

    public static IObjectFilter eq(String attribute, Object value)
    {
        EqFilter filter = new EqFilter();
        filter.attribute = attribute;
        filter.value = (Serializable)value;
        return filter;
    }

    public static IObjectFilter fqnCases(Collection<ClassFqn> cases)
    {
        FqnCasesFilter filter = new FqnCasesFilter();
        filter.cases = new ArrayList<ClassFqn>(cases);
        return filter;
    }

    public static IObjectFilter inAttribute(String uuid, String attribute)
    {
        InAttributeFilter filter = new InAttributeFilter();
        filter.uuid = uuid;
        filter.attribute = attribute;
        return filter;
    }
}
