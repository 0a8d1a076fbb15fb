/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Пересоздать создателя контента открытого диалога с текущими значениями свойств
 */
public class RefreshCreatorEvent extends GwtEvent<RefreshCreatorHandler>
{
    private static final Type<RefreshCreatorHandler> TYPE = new Type<RefreshCreatorHandler>();

    public static Type<RefreshCreatorHandler> getType()
    {
        return TYPE;
    }

    @Override
    public Type<RefreshCreatorHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(RefreshCreatorHandler handler)
    {
        handler.onRefreshCreator(this);
    }
}
