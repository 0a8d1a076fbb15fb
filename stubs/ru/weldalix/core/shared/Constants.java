/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import java.util.Arrays;
import java.util.List;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Константы платформы
 */
public interface Constants
{
    interface HasResponsible
    {
        List<String> RESPONSIBLE_AGGREGATED_ATTRS = Arrays.asList("responsible", "responsibleEmployee",
                "responsibleTeam");
    }

    interface OU
    {
        ClassFqn FQN = ClassFqn.parse("ou");
    }

    interface Root
    {
        ClassFqn FQN = ClassFqn.parse("root");
    }

    interface ServiceCall
    {
        ClassFqn FQN = ClassFqn.parse("serviceCall");
    }

    interface ServiceTimeCatalog
    {
        ClassFqn ITEM_FQN = ClassFqn.parse("serviceTime");
    }
}
