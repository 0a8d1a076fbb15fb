/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import com.google.inject.Inject;
import com.google.inject.Provider;

import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.content.EditContentPresenter;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.predicates.WindowContextPredicate;

/**
 * Регистрирует тип контента C (создатель CR, условие P, презентер изменения E) при создании инжектора
 */
public class ContentCreatorRegistration<C extends Content, CR extends ContentCreatorImpl<C>,
        P extends WindowContextPredicate, E extends EditContentPresenter<C>>
{
    @Inject
    public void register(ContentCreators creators, Provider<C> contents, Provider<CR> creatorProvider, P predicate,
            Provider<E> editors)
    {
        creators.register(new ContentCreators.Entry(contents.get().getClass(), creatorProvider, predicate, editors));
    }
}
