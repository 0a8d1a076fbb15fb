/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.client;

import net.customware.gwt.dispatch.client.DispatchAsync;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.dispatch.SaveUIAction;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Изменение метаинформации
 */
@Singleton
public class MetainfoModificationServiceAsync
{
    @Inject
    private DispatchAsync dispatch;

    /**
     * Сохранить форму code класса fqn (сервер проверяет ее контенты)
     */
    public void saveUI(ClassFqn fqn, Form form, String code, final AsyncCallback<Void> callback)
    {
        dispatch.execute(new SaveUIAction(fqn, form, code), new AsyncCallback<EmptyResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(EmptyResult result)
            {
                callback.onSuccess(null);
            }
        });
    }
}
