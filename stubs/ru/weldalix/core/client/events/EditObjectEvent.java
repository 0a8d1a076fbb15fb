/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.events;

import java.util.List;

import com.google.gwt.event.shared.GwtEvent;

import ru.weldalix.core.shared.dto.DtObject;

/**
 * Объекты изменены (на форме редактирования, в списке, на диаграмме)
 */
public class EditObjectEvent extends GwtEvent<EditObjectEventHandler>
{
    private static final Type<EditObjectEventHandler> TYPE = new Type<EditObjectEventHandler>();

    public static Type<EditObjectEventHandler> getType()
    {
        return TYPE;
    }

    private final List<DtObject> dtObjects;

    public EditObjectEvent(List<DtObject> dtObjects)
    {
        this.dtObjects = dtObjects;
    }

    @Override
    public Type<EditObjectEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    public List<DtObject> getDtObjects()
    {
        return dtObjects;
    }

    @Override
    protected void dispatch(EditObjectEventHandler handler)
    {
        handler.onObjectEdited(this);
    }
}
