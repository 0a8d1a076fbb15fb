/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import java.util.Set;

import ru.weldalix.core.shared.dto.DtObject;

/**
 * Исполнитель действия A над выбранными объектами
 */
public interface ActionExecutor<A extends ToolBarAction>
{
    void execute(Set<DtObject> selectedObjects);
}
