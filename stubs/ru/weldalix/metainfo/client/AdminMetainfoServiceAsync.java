/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.client;

import java.util.Collections;
import java.util.List;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.dispatch.GetMetaClassesAction.Kind;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

/**
 * Сервис метаинформации администратора
 */
@Singleton
public class AdminMetainfoServiceAsync extends MetainfoServiceAsync
{
    /**
     * Классы (без типов), которые настраивает администратор
     */
    public void getNotSystemClasses(AsyncCallback<List<MetaClassLite>> callback)
    {
        execute(Kind.NOT_SYSTEM, Collections.<ClassFqn> emptyList(), false, callback);
    }
}
