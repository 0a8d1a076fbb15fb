/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.single.edit;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.Dialog;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.client.events.EditObjectEvent;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.activity.add.AddObjectForm;
import ru.weldalix.dynaform.client.toolbar.DynaformActionHandler;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.EditablePropertyList;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Редактирование объекта контекста на форме с группой атрибутов: диалог с полем на каждый атрибут группы
 * (строка, дата, дата-время, ссылка на объект - список объектов формы добавления), сохранение на сервере, событие
 * изменения объекта
 */
public abstract class AbstractEditActionHandler<T extends ToolBarActionEdit> implements DynaformActionHandler<T>
{
    protected final String title;
    protected final ActionToolContext context;
    @Inject
    private ObjectService objectService;

    protected AbstractEditActionHandler(String title, boolean inline, ActionToolContext context)
    {
        this.title = title;
        this.context = context;
    }

    @Override
    public void execute()
    {
        getForm(context, new BasicCallback<Form>()
        {
            @Override
            protected void handleSuccess(Form form)
            {
                show(form);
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

    private void show(Form form)
    {
        final DynaContext ctx = (DynaContext)context.getParentContext();
        final DtObject object = ctx.getObject();
        final Dialog dialog = new Dialog(title);
        final Map<Attribute, Widget> editors = new LinkedHashMap<Attribute, Widget>();
        FlowPanel panel = new FlowPanel();
        for (Content content : form.getLayout().getContent())
        {
            if (content instanceof EditablePropertyList)
            {
                for (Attribute attribute : ctx.getMetainfo()
                        .getAttributeGroup(((EditablePropertyList)content).getAttributeGroup()).getAttributes())
                {
                    panel.add(new Label(attribute.getTitle()));
                    Object value = object.getProperty(attribute.getCode());
                    String type = attribute.getType().getCode();
                    Widget editor;
                    if ("date".equals(type) || "dateTime".equals(type))
                    {
                        DateBox box = new DateBox();
                        box.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat("date".equals(type)
                                ? "dd.MM.yyyy" : "dd.MM.yyyy HH:mm")));
                        box.setValue((Date)value);
                        editor = box;
                    }
                    else if ("object".equals(type))
                    {
                        editor = AddObjectForm.objects(objectService, attribute.getType().getRelatedMetaClass(),
                                value == null ? null : value.toString());
                    }
                    else
                    {
                        editor = new TextBox();
                        ((TextBox)editor).setValue(value == null ? "" : value.toString());
                    }
                    editor.ensureDebugId("editObjectForm-" + attribute.getCode());
                    panel.add(editor);
                    editors.put(attribute, editor);
                }
            }
        }
        panel.add(new Button("Сохранить", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                MapProperties properties = new MapProperties();
                for (Map.Entry<Attribute, Widget> editor : editors.entrySet())
                {
                    Object value = editor.getValue() instanceof DateBox ? ((DateBox)editor.getValue()).getValue()
                            : editor.getValue() instanceof ListBox ? ((ListBox)editor.getValue()).getSelectedValue()
                            : ((TextBox)editor.getValue()).getText();
                    properties.setProperty(editor.getKey().getCode(), "".equals(value) ? null : value);
                }
                objectService.editObject(object, properties, new BasicCallback<DtObject>()
                {
                    @Override
                    protected void handleSuccess(DtObject result)
                    {
                        dialog.hide();
                        ctx.getEventBus().fireEvent(new EditObjectEvent(Arrays.asList(result)));
                    }
                });
            }
        }));
        panel.add(new Button("Отмена", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                dialog.hide();
            }
        }));
        dialog.setWidget(panel);
        dialog.ensureDebugId("editObjectForm");
        dialog.center();
    }
}
