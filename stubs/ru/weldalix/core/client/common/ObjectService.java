/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.shared.criteria.DtoCriteria;
import ru.weldalix.core.shared.criteria.DtoProperties;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dispatch.GetDtObjectListAction;
import ru.weldalix.core.shared.dispatch.GetDtObjectListResponse;
import ru.weldalix.core.shared.dispatch.ObjectAction;
import ru.weldalix.core.shared.dispatch.ObjectAction.Kind;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;

/**
 * Чтение, проверка прав, изменение, удаление объектов на сервере
 */
@Singleton
public class ObjectService
{
    /**
     * Результат - единственный объект ответа
     */
    private static class Single<T> implements AsyncCallback<SimpleResult<ArrayList<DtObject>>>
    {
        private final AsyncCallback<T> callback;

        Single(AsyncCallback<T> callback)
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
        public void onSuccess(SimpleResult<ArrayList<DtObject>> result)
        {
            callback.onSuccess((T)result.get().get(0));
        }
    }

    @Inject
    private DispatchAsync dispatch;

    public void checkEditAttrsPermissions(DtObject object, List<String> attributes, AsyncCallback<EmptyResult> callback)
    {
        dispatch.execute(new ObjectAction<EmptyResult>(Kind.CHECK_EDIT, Arrays.asList(object.getUUID()), attributes,
                null), callback);
    }

    public void deleteObject(final DtObject object, final AsyncCallback<String> callback)
    {
        dispatch.execute(new ObjectAction<EmptyResult>(Kind.DELETE, Arrays.asList(object.getUUID()), null, null),
                new AsyncCallback<EmptyResult>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(EmptyResult result)
                    {
                        callback.onSuccess(object.getUUID());
                    }
                });
    }

    public void editObject(DtObject object, MapProperties properties, AsyncCallback<DtObject> callback)
    {
        // Значение-коллекция (в т.ч. представление другой коллекции) передаётся на сервер копией списка
        MapProperties values = new MapProperties();
        for (Map.Entry<String, Object> entry : properties.entrySet())
        {
            values.setProperty(entry.getKey(), entry.getValue() instanceof Collection ? new ArrayList<Object>(
                    (Collection<?>)entry.getValue()) : entry.getValue());
        }
        dispatch.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(Kind.EDIT, Arrays.asList(object
                .getUUID()), null, values), new Single<DtObject>(callback));
    }

    /**
     * Объекты класса по условиям criteria
     */
    public void getDtObjectListResponse(DtoCriteria criteria, AsyncCallback<GetDtObjectListResponse> callback)
    {
        dispatch.execute(new GetDtObjectListAction(criteria), callback);
    }

    public void getObject(String uuid, AsyncCallback<DtObject> callback)
    {
        dispatch.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(Kind.GET, Arrays.asList(uuid), null,
                null), new Single<DtObject>(callback));
    }

    public void getObjects(List<String> uuids, DtoProperties properties,
            final AsyncCallback<List<DtObject>> callback)
    {
        dispatch.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(Kind.GET, uuids, null, null),
                new AsyncCallback<SimpleResult<ArrayList<DtObject>>>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(SimpleResult<ArrayList<DtObject>> result)
                    {
                        callback.onSuccess(result.get());
                    }
                });
    }

    /**
     * Убирает объекты uuids из атрибута attribute объекта parent
     */
    public void unlink(DtObject parent, String attribute, Collection<String> uuids, AsyncCallback<DtObject> callback)
    {
        List<String> objects = new ArrayList<String>();
        objects.add(parent.getUUID());
        objects.addAll(uuids);
        dispatch.execute(new ObjectAction<SimpleResult<ArrayList<DtObject>>>(Kind.UNLINK, objects, Arrays.asList(
                attribute), null), new Single<DtObject>(callback));
    }
}
