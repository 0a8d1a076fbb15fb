/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client;

import java.util.Map;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.content.factory.DefaultContentFactory;
import ru.weldalix.dynaform.client.content.factory.IContentPresenterProvider;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Строит презентер контента карточки по фабрике, зарегистрированной для класса контента, и связывает его
 */
@Singleton
public class DynaformContentFactory
{
    @Inject
    private Map<Class<?>, IContentPresenterProvider<?, ? extends DynaContext>> providers;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <C extends Content> void build(final C content, final DynaContext context,
            final AsyncCallback<ContentPresenter<C, DynaContext>> callback)
    {
        IContentPresenterProvider provider = providers.get(content.getClass());
        provider.get().get(new AsyncCallback<DefaultContentFactory>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(DefaultContentFactory factory)
            {
                ContentPresenter<C, DynaContext> presenter = factory.create(content, context);
                presenter.bind();
                callback.onSuccess(presenter);
            }
        });
    }
}
