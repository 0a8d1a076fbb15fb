/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.inject.Inject;
import com.google.inject.Provider;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Регистрирует презентер P контента C в фабрике при создании инжектора
 */
public class AdminContentRegistration<C extends Content, P extends ContentPresenter<C, UIContext>>
{
    @Inject
    public void register(AdminContentFactory factory, Provider<C> contents, Provider<P> presenters)
    {
        factory.register(contents.get().getClass(), presenters);
    }
}
