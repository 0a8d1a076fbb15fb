/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Поля формы изменились: порядок обхода по Tab нужно обновить
 */
public class UpdateTabOrderEvent extends GwtEvent<UpdateTabOrderEvent.Handler>
{
    public interface Handler extends EventHandler
    {
        void onUpdateTabOrder(UpdateTabOrderEvent event);
    }

    public static final Type<Handler> TYPE = new Type<Handler>();

    /**
     * focusFirst - перевести фокус на первое поле
     */
    public UpdateTabOrderEvent(boolean focusFirst)
    {
    }

    @Override
    public Type<Handler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler)
    {
        handler.onUpdateTabOrder(this);
    }
}
