/*
 * Opens the edit form for a task clicked on the chart. It loads the full object by the task UID,
 * builds a dyna context from the object's metaclass, and runs the action handler registered under
 * the key "ganttEditWork".
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Task;
import com.solvavo.client.panel.EditFormHandler;

import javax.inject.Inject;

import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.content.toolbar.ActionHandlerRegistry;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.dynaform.client.DefaultDynaContext;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.toolbar.DefaultActionToolContext;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Добавляет действие на форму редактирования маленького таска
 * При нажатии на эту кнопку открывается форма с выборочными полями
 */
public class EditFormGanttWorkAction extends GanttContentAction implements EditFormHandler
{
    @Inject
    private ObjectService service;
    @Inject
    private MetainfoServiceSync metainfoServiceSync;
    @Inject
    private ActionHandlerRegistry registry;

    @Override
    public void onEditForm(Task task)
    {
        // The callback receives the context's ready state, and the form opens only after the
        // object arrives.
        service.getObject(task.getUID(), new BasicCallback<DtObject>(context.getReadyState())
        {
            @Override
            protected void handleSuccess(DtObject dto)
            {
                // The metaclass is read synchronously from the metainfo the loaded object reports,
                // not from the task.
                MetaClass metaClass = metainfoServiceSync.getMetaClass(dto.getMetainfo());
                DynaContext dynaCtx = new DefaultDynaContext(context, metaClass, dto, context.getEventBus());
                DefaultActionToolContext actionToolContext = new DefaultActionToolContext(content, dynaCtx);
                // The handler is looked up by key on every click and run at once. Its tool context
                // pairs this Gantt content with the loaded object's context.
                registry.getHandler("ganttEditWork", actionToolContext).execute();
            }
        });
    }
}
