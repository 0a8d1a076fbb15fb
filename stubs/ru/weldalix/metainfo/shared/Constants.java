/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import java.util.Set;

import com.google.common.collect.ImmutableSet;

/**
 * Коды типов атрибутов
 */
public interface Constants
{
    Set<String> DATE_TIME_TYPES = ImmutableSet.of("date", "dateTime");

    Set<String> LINK_ATTRIBUTE_TYPES = ImmutableSet.of("object", "boLinks", "backBOLinks");
}
