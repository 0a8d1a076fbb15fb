/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server.spi.ui;

import java.util.HashMap;
import java.util.Map;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Контекст проверки прав на контенты карточки объекта: объект карточки, свойства и найденные права
 */
public class UiSecurityContext
{
    private final IHasMetaInfo object;
    private final MapProperties properties = new MapProperties();
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

    public UiSecurityContext(IHasMetaInfo object)
    {
        this.object = object;
    }

    public IHasMetaInfo getObject()
    {
        return object;
    }

    /**
     * Найденные права: "uuid контента:право" - есть ли право
     */
    public Map<String, Boolean> getPermissions()
    {
        return permissions;
    }

    public MapProperties getProperties()
    {
        return properties;
    }

    public Boolean isPermitted(Content content, String permission)
    {
        return permissions.get(content.getUuid() + ":" + permission);
    }

    public void setPermission(Content content, String permission, boolean permitted)
    {
        permissions.put(content.getUuid() + ":" + permission, permitted);
    }
}
