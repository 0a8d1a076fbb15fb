/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import java.util.ArrayList;
import java.util.List;

import com.google.inject.Provider;
import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.EditContentPresenter;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.predicates.WindowContextPredicate;

/**
 * Типы контентов, которые можно добавить и изменить в редакторе формы: создатель, условие, презентер изменения
 */
@Singleton
public class ContentCreators
{
    public static class Entry
    {
        final Class<?> contentClass;
        final Provider<? extends ContentCreatorImpl<?>> creators;
        final WindowContextPredicate predicate;
        final Provider<? extends EditContentPresenter<?>> editors;

        Entry(Class<?> contentClass, Provider<? extends ContentCreatorImpl<?>> creators,
                WindowContextPredicate predicate, Provider<? extends EditContentPresenter<?>> editors)
        {
            this.contentClass = contentClass;
            this.creators = creators;
            this.predicate = predicate;
            this.editors = editors;
        }

        public String getTitle()
        {
            return contentClass.getName().substring(contentClass.getName().lastIndexOf('.') + 1);
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    /**
     * Открывает диалог изменения контента
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void edit(Content content, UIContext context)
    {
        for (Entry entry : entries)
        {
            if (entry.contentClass == content.getClass())
            {
                EditContentPresenter presenter = entry.editors.get();
                presenter.init(content, context);
                presenter.bind();
            }
        }
    }

    /**
     * Типы контентов, которые можно добавить в контексте
     */
    public List<Entry> getApplicable(UIContext context)
    {
        List<Entry> result = new ArrayList<Entry>();
        for (Entry entry : entries)
        {
            if (entry.predicate.apply(context))
            {
                result.add(entry);
            }
        }
        return result;
    }

    void register(Entry entry)
    {
        entries.add(entry);
    }
}
