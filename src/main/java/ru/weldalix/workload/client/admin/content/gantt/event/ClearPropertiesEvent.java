/*
 * GWT event that carries the widget whose change set off a clearing of properties. A single static
 * TYPE is used to register ClearPropertiesHandler and to route the event. Dispatch calls
 * onClearProperties on each handler.
 */
package ru.weldalix.workload.client.admin.content.gantt.event;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * Событие очистки свойств.
 */
public class ClearPropertiesEvent extends GwtEvent<ClearPropertiesHandler>
{

    /** Тип события. */
    private static final Type<ClearPropertiesHandler> TYPE = new Type<ClearPropertiesHandler>();

    /** Источник события. */
    private IsWidget source;

    /**
     * Тип события.
     */
    public static Type<ClearPropertiesHandler> getType()
    {
        return TYPE;
    }

    public ClearPropertiesEvent(IsWidget source)
    {
        // The widget is stored in the event's own field, separate from the source the base class
        // keeps.
        this.source = source;
    }

    @Override
    public Type<ClearPropertiesHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    public IsWidget getSource()
    {
        // Returns the constructor's widget, whatever source the event bus records when firing.
        return source;
    }

    @Override
    protected void dispatch(ClearPropertiesHandler handler)
    {
        handler.onClearProperties(this);
    }
}
