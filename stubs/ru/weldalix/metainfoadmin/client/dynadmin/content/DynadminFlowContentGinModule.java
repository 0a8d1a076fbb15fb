/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content;

import com.google.inject.Key;
import com.google.inject.util.Types;

import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.ContentCreatorRegistration;

/**
 * Контент, который добавляют и изменяют в редакторе формы: его создатель, условие, при котором его можно добавить,
 * презентер изменения и презентер на раскладке
 */
public class DynadminFlowContentGinModule extends DynadminContentGinModule
{
    public static DynadminFlowContentGinModule createFlow(Class<?> contentClass)
    {
        return new DynadminFlowContentGinModule(contentClass);
    }

    private Class<?> creatorClass;
    private Class<?> predicateClass;
    private Class<?> editPresenterClass;

    private DynadminFlowContentGinModule(Class<?> contentClass)
    {
        super(contentClass);
    }

    public DynadminFlowContentGinModule setContentCreator(Class<?> creatorClass)
    {
        this.creatorClass = creatorClass;
        return this;
    }

    public DynadminFlowContentGinModule setContentCreatorPredicate(Class<?> predicateClass)
    {
        this.predicateClass = predicateClass;
        return this;
    }

    public DynadminFlowContentGinModule setEditContentPresenter(Class<?> editPresenterClass)
    {
        this.editPresenterClass = editPresenterClass;
        return this;
    }

    @Override
    protected void configure()
    {
        super.configure();
        bind(Key.get(Types.newParameterizedType(ContentCreatorRegistration.class, contentClass, creatorClass,
                predicateClass, editPresenterClass))).asEagerSingleton();
    }
}
