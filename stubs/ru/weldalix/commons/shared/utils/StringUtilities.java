/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.commons.shared.utils;

public class StringUtilities
{
    public static boolean isEmpty(String str)
    {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptyTrim(String str)
    {
        return str == null || str.trim().isEmpty();
    }
}
