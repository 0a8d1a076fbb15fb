/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.filters;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import ru.weldalix.metainfo.shared.elements.MetaClassLite;

public class MetaClassFilters
{
    public static Predicate<MetaClassLite> isActive()
    {
        return new Predicate<MetaClassLite>()
        {
            @Override
            public boolean apply(MetaClassLite input)
            {
                return input.isActive();
            }
        };
    }

    public static Predicate<MetaClassLite> isClass()
    {
        return new Predicate<MetaClassLite>()
        {
            @Override
            public boolean apply(MetaClassLite input)
            {
                return input.getFqn().isClass();
            }
        };
    }

    public static <T> Predicate<T> not(Predicate<T> predicate)
    {
        return Predicates.not(predicate);
    }
}
