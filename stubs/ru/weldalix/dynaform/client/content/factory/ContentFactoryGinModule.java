/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.content.factory;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.Key;
import com.google.inject.util.Types;

import ru.weldalix.core.client.content.ContentPresenter;

/**
 * Привязывает ContentPresenter&lt;контент, контекст&gt; к классу презентера
 */
public class ContentFactoryGinModule extends AbstractGinModule
{
    public static ContentFactoryGinModule create(Class<?> contentClass, Class<?> contextClass)
    {
        return new ContentFactoryGinModule(contentClass, contextClass);
    }

    private final Class<?> contentClass;
    private final Class<?> contextClass;
    private Class<?> presenterClass;

    private ContentFactoryGinModule(Class<?> contentClass, Class<?> contextClass)
    {
        this.contentClass = contentClass;
        this.contextClass = contextClass;
    }

    public ContentFactoryGinModule setPresenter(Class<?> presenterClass)
    {
        this.presenterClass = presenterClass;
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void configure()
    {
        bind((Key)Key.get(Types.newParameterizedType(ContentPresenter.class, contentClass, contextClass))).to(
                (Class)presenterClass);
    }
}
