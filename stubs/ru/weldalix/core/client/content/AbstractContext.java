/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.shared.utils.ReadyState;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Контекст контентов: родительский контекст, класс формы, шина событий, показ ошибок, своя готовность; права - от
 * родителя (без родителя все разрешено)
 */
public abstract class AbstractContext implements Context
{
    private final Context parent;
    private final MetaClass metainfo;
    private final EventBus eventBus;
    private final Dialogs errorAndAttentionMsgHandler;
    private final ReadyState readyState = new ReadyState();

    protected AbstractContext(Context parent, MetaClass metainfo, EventBus eventBus,
            Dialogs errorAndAttentionMsgHandler)
    {
        this.parent = parent;
        this.metainfo = metainfo;
        this.eventBus = eventBus;
        this.errorAndAttentionMsgHandler = errorAndAttentionMsgHandler;
    }

    public Dialogs getErrorAndAttentionMsgHandler()
    {
        return errorAndAttentionMsgHandler;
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
    public Context getParentContext()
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
        return parent == null || parent.hasPermission(content, permission);
    }
}
