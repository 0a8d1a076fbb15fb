/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Какие из типов пользователь может добавить (право permission) с указанными свойствами контекста
 */
public class CheckAddObjectPermissionAction implements Action<SimpleResult<HashSet<ClassFqn>>>
{
    private ArrayList<ClassFqn> cases;
    private String permission;
    private MapProperties properties;

    public CheckAddObjectPermissionAction()
    {
    }

    public CheckAddObjectPermissionAction(Collection<ClassFqn> cases, String permission, MapProperties properties)
    {
        this.cases = new ArrayList<ClassFqn>(cases);
        this.permission = permission;
        this.properties = properties;
    }

    public ArrayList<ClassFqn> getCases()
    {
        return cases;
    }

    public String getPermission()
    {
        return permission;
    }

    public MapProperties getProperties()
    {
        return properties;
    }
}
