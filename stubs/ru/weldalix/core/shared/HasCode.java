/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import com.google.common.base.Function;

/**
 * Объект с кодом
 */
public interface HasCode
{
    Function<HasCode, String> CODE_EXTRACTOR = new Function<HasCode, String>()
    {
        @Override
        public String apply(HasCode input)
        {
            return input.getCode();
        }
    };

    String getCode();
}
