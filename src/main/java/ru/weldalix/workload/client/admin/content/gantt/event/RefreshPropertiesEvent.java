/*
 * Event with no payload that asks for the properties list to be refreshed. Handlers registered
 * under getType() receive it because getAssociatedType returns the same static TYPE.
 */
package ru.weldalix.workload.client.admin.content.gantt.event;

import com.google.gwt.event.shared.GwtEvent;

public class RefreshPropertiesEvent extends GwtEvent<RefreshPropertiesHandler>
{

    /** Тип события. */
    private static final Type<RefreshPropertiesHandler> TYPE = new Type<RefreshPropertiesHandler>();

    /**
     * Тип события.
     */
    public static Type<RefreshPropertiesHandler> getType()
    {
        return TYPE;
    }

    @Override
    public Type<RefreshPropertiesHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(RefreshPropertiesHandler handler)
    {
        handler.onRefreshProperties(this);
    }

}
