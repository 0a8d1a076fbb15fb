/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Обновить контент (null - все контенты)
 */
public class RefreshContentEvent<C extends Content> extends GwtEvent<RefreshContentEvent.Handler>
{
    public interface Handler extends EventHandler
    {
        void onRefresh(RefreshContentEvent event);
    }

    public static final Type<Handler> TYPE = new Type<Handler>();

    private final C content;

    public RefreshContentEvent(C content)
    {
        this.content = content;
    }

    @Override
    public Type<Handler> getAssociatedType()
    {
        return TYPE;
    }

    public boolean isSuitable(Content candidate)
    {
        return content == null || content == candidate;
    }

    @Override
    protected void dispatch(Handler handler)
    {
        handler.onRefresh(this);
    }
}
