/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

/**
 * Объект с названием; ORDER - порядок по названию
 */
public interface ITitled
{
    Ordering<ITitled> ORDER = Ordering.natural().nullsFirst().onResultOf(new Function<ITitled, String>()
    {
        @Override
        public String apply(ITitled input)
        {
            return input.getTitle();
        }
    });

    String getTitle();
}
