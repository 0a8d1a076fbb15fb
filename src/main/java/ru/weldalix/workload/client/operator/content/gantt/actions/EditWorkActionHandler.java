/*
 * Edit action handler whose form is built in memory: a layout holding one editable property list
 * at full position, showing the attribute group named in the work params of the parent Gantt
 * content. The form is handed to the callback synchronously.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.toolbar.single.edit.AbstractEditActionHandler;
import ru.weldalix.metainfo.shared.ui.EditablePropertyList;
import ru.weldalix.metainfo.shared.ui.Form;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.Layout;
import ru.weldalix.metainfo.shared.ui.Position;

/**
 * Обработчик для редактирования большого тикета
 */
public class EditWorkActionHandler<T extends EditWorkAction> extends AbstractEditActionHandler<T>
{
    @Inject
    public EditWorkActionHandler(CommonMessages messages, @Assisted ActionToolContext context)
    {
        // The caption comes from the editAttributes message, and the false flag is passed to the
        // base class as is.
        super(messages.editAttributes(), false, context);
    }

    @Override
    protected String getAttributeGroup(ActionToolContext context)
    {
        // The cast requires the parent content to be a GanttContent, otherwise a
        // ClassCastException is thrown.
        return ((GanttContent)context.getParentContent()).getWorkParams().getAttributeGroup();
    };

    /**
     * Completes the callback before returning, without a server round trip.
     */
    @Override
    protected void getForm(ActionToolContext context, AsyncCallback<Form> callback)
    {
        String grp = getAttributeGroup(context);

        EditablePropertyList edit = new EditablePropertyList();
        edit.setAttributeGroup(grp);
        edit.setPosition(Position.FULL);

        Form form = new Form();
        form.setLayout(new Layout());
        form.getLayout().getContent().add(edit);
        callback.onSuccess(form);
    }
}
