/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.shared.HasReadyState;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Контекст контентов формы: шина событий, класс формы, права на контенты, родительский контекст
 */
public interface Context extends HasReadyState
{
    EventBus getEventBus();

    MetaClass getMetainfo();

    Context getParentContext();

    boolean hasPermission(Content content, String permission);
}
