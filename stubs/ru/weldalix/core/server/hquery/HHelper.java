/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.hquery;

import ru.weldalix.metainfo.shared.ClassFqn;

public class HHelper
{
    public static HCriteria create()
    {
        return new HCriteria();
    }

    public static HCriteria create(ClassFqn fqn)
    {
        return new HCriteria().addSource(fqn.toString());
    }
}
