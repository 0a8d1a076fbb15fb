/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2.extractor;

import com.google.common.base.Function;

/**
 * Название элемента списка выбора
 */
public interface SelectListTitleExtractor<T> extends Function<T, String>
{
}
