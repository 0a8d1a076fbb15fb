/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.single.edit;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.DynaformActionHandler;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Редактирование объекта контекста на форме с группой атрибутов
 */
public abstract class AbstractEditActionHandler<T extends ToolBarActionEdit> implements DynaformActionHandler<T>
{
    protected final String title;
    protected final ActionToolContext context;

    protected AbstractEditActionHandler(String title, boolean inline, ActionToolContext context)
    {
        this.title = title;
        this.context = context;
    }

    @Override
    public void execute()
    {
        getForm(context, new AsyncCallback<Form>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
            }

            @Override
            public void onSuccess(Form form)
            {
            }
        });
    }

    @Override
    public boolean isPossible()
    {
        return true;
    }

    protected abstract String getAttributeGroup(ActionToolContext context);

    protected abstract void getForm(ActionToolContext context, AsyncCallback<Form> callback);
}
