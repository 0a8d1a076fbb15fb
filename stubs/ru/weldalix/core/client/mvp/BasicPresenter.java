/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.mvp;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Презентер: связывает представление с шиной событий; обработчики, зарегистрированные при связывании,
 * снимаются при отвязывании
 */
public abstract class BasicPresenter<D extends Display>
{
    protected final D display;
    protected final EventBus eventBus;
    private final List<HandlerRegistration> handlers = new ArrayList<HandlerRegistration>();
    private boolean bound;

    protected BasicPresenter(D display, EventBus eventBus)
    {
        this.display = display;
        this.eventBus = eventBus;
    }

    public void bind()
    {
        if (!bound)
        {
            bound = true;
            onBind();
        }
    }

    public D getDisplay()
    {
        return display;
    }

    public boolean isBound()
    {
        return bound;
    }

    public void unbind()
    {
        if (bound)
        {
            bound = false;
            for (HandlerRegistration handler : handlers)
            {
                handler.removeHandler();
            }
            handlers.clear();
            onUnbind();
        }
    }

    protected abstract void onBind();

    protected void onUnbind()
    {
    }

    protected void registerHandler(HandlerRegistration handler)
    {
        handlers.add(handler);
    }
}
