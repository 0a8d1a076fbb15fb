/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.factory;

import com.google.inject.Inject;
import com.google.inject.Provider;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.content.Context;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Создает презентер контента, привязанный к ContentPresenter&lt;C, X&gt;, и инициализирует его
 */
public class DefaultContentFactory<C extends Content, X extends Context>
{
    @Inject
    private Provider<ContentPresenter<C, X>> presenters;

    public ContentPresenter<C, X> create(C content, X context)
    {
        ContentPresenter<C, X> presenter = presenters.get();
        presenter.init(content, context);
        return presenter;
    }
}
