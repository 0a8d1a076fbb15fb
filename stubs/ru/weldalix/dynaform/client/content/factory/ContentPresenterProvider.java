/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.content.factory;

import com.google.gwt.inject.client.AsyncProvider;
import com.google.inject.Inject;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.core.client.content.factory.DefaultContentFactory;
import ru.weldalix.metainfo.shared.ui.Content;

public class ContentPresenterProvider<C extends Content, X extends Context> implements IContentPresenterProvider<C, X>
{
    @Inject
    private AsyncProvider<DefaultContentFactory<C, X>> provider;

    @Override
    public AsyncProvider<DefaultContentFactory<C, X>> get()
    {
        return provider;
    }
}
