/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.inject.Key;
import com.google.inject.util.Types;

import ru.weldalix.metainfoadmin.client.common.content.AdminContentRegistration;

/**
 * Презентер контента (инструмента) в редакторе формы
 */
public class DynadminContentGinModule extends AbstractGinModule
{
    public static DynadminContentGinModule create(Class<?> contentClass)
    {
        return new DynadminContentGinModule(contentClass);
    }

    protected final Class<?> contentClass;
    private Class<?> presenterClass;

    protected DynadminContentGinModule(Class<?> contentClass)
    {
        this.contentClass = contentClass;
    }

    public DynadminContentGinModule setPresenter(Class<?> presenterClass)
    {
        this.presenterClass = presenterClass;
        return this;
    }

    @Override
    protected void configure()
    {
        bind(Key.get(Types.newParameterizedType(AdminContentRegistration.class, contentClass, presenterClass)))
                .asEagerSingleton();
    }
}
