/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.client.mvp.BasicPresenter;
import ru.weldalix.core.client.mvp.Display;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Презентер контента: контент и контекст, дочерние презентеры, обновление по RefreshContentEvent
 */
public abstract class AbstractContentPresenter<D extends Display, C extends Content, X extends Context>
        extends BasicPresenter<D> implements ContentPresenter<C, X>, RefreshContentEvent.Handler
{
    protected C content;
    protected X context;
    private final String debugPrefix;
    private final List<ContentPresenter<?, ?>> children = new ArrayList<ContentPresenter<?, ?>>();

    protected AbstractContentPresenter(D display, EventBus eventBus, String debugPrefix)
    {
        super(display, eventBus);
        this.debugPrefix = debugPrefix;
    }

    @Override
    public C getContent()
    {
        return content;
    }

    public X getContext()
    {
        return context;
    }

    @Override
    public void init(C content, X context)
    {
        this.content = content;
        this.context = context;
    }

    @Override
    public void onRefresh(RefreshContentEvent event)
    {
        if (event.isSuitable(content))
        {
            refreshDisplay();
        }
    }

    @Override
    public void refreshDisplay()
    {
    }

    @Override
    protected void onBind()
    {
        display.asWidget().ensureDebugId(debugPrefix + (content.getUuid() == null ? "" : "." + content.getUuid()));
        registerHandler(context.getEventBus().addHandler(RefreshContentEvent.TYPE, this));
    }

    @Override
    protected void onUnbind()
    {
        for (ContentPresenter<?, ?> child : children)
        {
            child.unbind();
        }
        children.clear();
    }

    protected void refreshChildPresenters()
    {
        for (ContentPresenter<?, ?> child : children)
        {
            child.refreshDisplay();
        }
    }

    protected void registerChildPresenter(ContentPresenter<?, ?> presenter)
    {
        children.add(presenter);
    }
}
