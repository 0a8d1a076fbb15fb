/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Контекст карточки: объект и его класс (по умолчанию - родительские), права на контенты (по умолчанию -
 * родительские), шина событий
 */
public class DefaultDynaContext implements ChildDynaContex
{
    private final DynaContext parent;
    private final MetaClass metainfo;
    private final DtObject object;
    private final EventBus eventBus;
    private final ReadyState readyState = new ReadyState();
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

    public DefaultDynaContext(DtObject object)
    {
        this(null, null, object, null);
    }

    public DefaultDynaContext(DynaContext parent, EventBus eventBus)
    {
        this(parent, parent.getMetainfo(), parent.getObject(), eventBus);
    }

    public DefaultDynaContext(DynaContext parent, MetaClass metainfo, DtObject object, EventBus eventBus)
    {
        this.parent = parent;
        this.metainfo = metainfo;
        this.object = object;
        this.eventBus = eventBus;
    }

    @Override
    public EventBus getEventBus()
    {
        return eventBus;
    }

    @Override
    public MetaClass getMetainfo()
    {
        return metainfo;
    }

    @Override
    public DtObject getObject()
    {
        return object;
    }

    @Override
    public DynaContext getParentContext()
    {
        return parent;
    }

    @Override
    public ReadyState getReadyState()
    {
        return readyState;
    }

    @Override
    public boolean hasPermission(Content content, String permission)
    {
        Boolean permitted = permissions.get(content.getUuid() + ":" + permission);
        return permitted != null ? permitted : parent != null && parent.hasPermission(content, permission);
    }

    public void setPermission(Content content, String permission, boolean permitted)
    {
        permissions.put(content.getUuid() + ":" + permission, permitted);
    }
}
