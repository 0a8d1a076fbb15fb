/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.dispatch.GetMetaClassesAction;
import ru.weldalix.metainfo.shared.dispatch.GetMetaClassesAction.Kind;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

/**
 * Асинхронный сервис метаинформации
 */
@Singleton
public class MetainfoServiceAsync
{
    /**
     * Список ответа, приведенный к типу элементов, которые ждет callback
     */
    private static class ListCallback<T> implements AsyncCallback<SimpleResult<ArrayList<MetaClassLite>>>
    {
        private final AsyncCallback<List<T>> callback;

        ListCallback(AsyncCallback<List<T>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onFailure(Throwable caught)
        {
            callback.onFailure(caught);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(SimpleResult<ArrayList<MetaClassLite>> result)
        {
            callback.onSuccess((List<T>)(List<?>)result.get());
        }
    }

    @Inject
    private DispatchAsync dispatch;

    /**
     * Потомки класса fqn (и он сам, если includeSelf)
     */
    public void getDescendantClasses(ClassFqn fqn, boolean includeSelf, AsyncCallback<List<MetaClassLite>> callback)
    {
        execute(Kind.DESCENDANTS, Collections.singletonList(fqn), includeSelf, callback);
    }

    /**
     * Полное описание классов (с атрибутами, группами атрибутов, жизненным циклом)
     */
    public void getFullMetaInfo(List<ClassFqn> fqns, AsyncCallback<List<MetaClass>> callback)
    {
        execute(Kind.FULL, fqns, false, callback);
    }

    public void getMetaClasses(List<ClassFqn> fqns, AsyncCallback<List<MetaClassLite>> callback)
    {
        execute(Kind.LITE, fqns, false, callback);
    }

    protected <T> void execute(Kind kind, List<ClassFqn> fqns, boolean includeSelf, AsyncCallback<List<T>> callback)
    {
        dispatch.execute(new GetMetaClassesAction(kind, fqns, includeSelf), new ListCallback<T>(callback));
    }
}
