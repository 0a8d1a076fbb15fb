/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.content.factory;

import com.google.gwt.inject.client.AsyncProvider;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.core.client.content.factory.DefaultContentFactory;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Фабрика презентеров контентов типа C (загружается асинхронно)
 */
public interface IContentPresenterProvider<C extends Content, X extends Context>
{
    AsyncProvider<? extends DefaultContentFactory<C, X>> get();
}
