/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.util.ArrayList;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Добавление объекта типа fqn со значениями атрибутов (ссылки - UUID); результат - добавленный объект
 */
public class AddObjectAction implements Action<SimpleResult<ArrayList<DtObject>>>
{
    private ClassFqn fqn;
    private MapProperties properties;

    public AddObjectAction()
    {
    }

    public AddObjectAction(ClassFqn fqn, MapProperties properties)
    {
        this.fqn = fqn;
        this.properties = properties;
    }

    public ClassFqn getFqn()
    {
        return fqn;
    }

    public MapProperties getProperties()
    {
        return properties;
    }
}
