/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

import java.util.Arrays;

public class ObjectUtils
{
    public static boolean equals(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object... values)
    {
        return Arrays.hashCode(values);
    }
}
