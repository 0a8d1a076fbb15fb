/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import com.google.common.base.Predicate;

public class ClassFqnPredicates
{
    /**
     * fqn того же класса (сам класс или его тип)
     */
    public static Predicate<ClassFqn> isSomeClass(final ClassFqn fqn)
    {
        return new Predicate<ClassFqn>()
        {
            @Override
            public boolean apply(ClassFqn input)
            {
                return fqn.isSomeClass(input);
            }
        };
    }
}
