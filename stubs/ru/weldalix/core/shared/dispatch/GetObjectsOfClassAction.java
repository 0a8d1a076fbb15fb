/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.util.ArrayList;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Неархивные объекты класса или типа fqn (UUID и название) - значения, которые можно выбрать в атрибуте-ссылке
 */
public class GetObjectsOfClassAction implements Action<SimpleResult<ArrayList<DtObject>>>
{
    private ClassFqn fqn;

    public GetObjectsOfClassAction()
    {
    }

    public GetObjectsOfClassAction(ClassFqn fqn)
    {
        this.fqn = fqn;
    }

    public ClassFqn getFqn()
    {
        return fqn;
    }
}
