/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import java.util.HashMap;
import java.util.Map;

import com.google.inject.Provider;
import com.google.inject.Singleton;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Строит и связывает презентер контента в редакторе формы по презентеру, зарегистрированному для класса контента
 */
@Singleton
public class AdminContentFactory
{
    private final Map<Class<?>, Provider<? extends ContentPresenter<?, UIContext>>> presenters =
            new HashMap<Class<?>, Provider<? extends ContentPresenter<?, UIContext>>>();

    @SuppressWarnings("unchecked")
    public <C extends Content> ContentPresenter<C, UIContext> build(C content, UIContext context)
    {
        ContentPresenter<C, UIContext> presenter = (ContentPresenter<C, UIContext>)presenters.get(content.getClass())
                .get();
        presenter.init(content, context);
        presenter.bind();
        return presenter;
    }

    void register(Class<?> contentClass, Provider<? extends ContentPresenter<?, UIContext>> provider)
    {
        presenters.put(contentClass, provider);
    }
}
