/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.filters;

import java.util.Collection;

import com.google.common.base.Predicate;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;

public class AttributeFilters
{
    public static Predicate<Attribute> computable()
    {
        return new Predicate<Attribute>()
        {
            @Override
            public boolean apply(Attribute input)
            {
                return input.isComputable();
            }
        };
    }

    public static Predicate<Attribute> inTypeCodes(final Collection<String> codes)
    {
        return new Predicate<Attribute>()
        {
            @Override
            public boolean apply(Attribute input)
            {
                return codes.contains(input.getType().getCode());
            }
        };
    }

    /**
     * Ссылочный атрибут, класс объектов которого подходит под classes
     */
    public static Predicate<Attribute> referTo(final Predicate<ClassFqn> classes)
    {
        return new Predicate<Attribute>()
        {
            @Override
            public boolean apply(Attribute input)
            {
                return input.getType().getRelatedMetaClass() != null
                       && classes.apply(input.getType().getRelatedMetaClass());
            }
        };
    }
}
