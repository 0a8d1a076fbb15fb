/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.util.ArrayList;
import java.util.Collection;

import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.common.shared.utils.MapProperties;

/**
 * Действие над объектами по их UUID: загрузить, проверить права на изменение атрибутов, изменить, удалить,
 * отвязать объекты от атрибута
 */
public class ObjectAction<R extends Result> implements Action<R>
{
    public enum Kind
    {
        GET, CHECK_EDIT, EDIT, DELETE, UNLINK
    }

    private Kind kind;
    private ArrayList<String> uuids;
    private ArrayList<String> attributes;
    private MapProperties properties;

    public ObjectAction()
    {
    }

    public ObjectAction(Kind kind, Collection<String> uuids, Collection<String> attributes, MapProperties properties)
    {
        this.kind = kind;
        this.uuids = new ArrayList<String>(uuids);
        this.attributes = attributes == null ? null : new ArrayList<String>(attributes);
        this.properties = properties;
    }

    public ArrayList<String> getAttributes()
    {
        return attributes;
    }

    public Kind getKind()
    {
        return kind;
    }

    public MapProperties getProperties()
    {
        return properties;
    }

    public ArrayList<String> getUuids()
    {
        return uuids;
    }
}
