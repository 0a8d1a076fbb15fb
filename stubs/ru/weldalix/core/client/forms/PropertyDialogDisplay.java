/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.forms;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import ru.weldalix.core.client.mvp.Display;

/**
 * Диалог свойств: свойства по порядку, кнопки "Сохранить" (debug id apply) и "Отмена" (cancel); пока идет
 * обработка, сохранить нельзя
 */
public class PropertyDialogDisplay implements Display
{
    private final DialogBox dialog = new DialogBox(false, true);
    private final FlowPanel properties = new FlowPanel();
    private final FlowPanel head = new FlowPanel();
    private final Button apply = new Button("Сохранить");
    private final Button cancel = new Button("Отмена");

    public PropertyDialogDisplay()
    {
        FlowPanel panel = new FlowPanel();
        panel.add(head);
        panel.add(properties);
        panel.add(apply);
        panel.add(cancel);
        dialog.setWidget(panel);
        dialog.ensureDebugId("propertyDialog");
        apply.ensureDebugId("apply");
        cancel.ensureDebugId("cancel");
    }

    public void add(IsWidget property)
    {
        properties.add(property);
    }

    public HandlerRegistration addApplyHandler(ClickHandler handler)
    {
        return apply.addClickHandler(handler);
    }

    public HandlerRegistration addCancelHandler(ClickHandler handler)
    {
        return cancel.addClickHandler(handler);
    }

    /**
     * Поле над свойствами (выбор типа контента)
     */
    public void addHead(IsWidget widget)
    {
        head.add(widget);
    }

    @Override
    public Widget asWidget()
    {
        return dialog;
    }

    @Override
    public void destroy()
    {
        dialog.hide();
    }

    public void display()
    {
        dialog.center();
    }

    public void remove(IsWidget property)
    {
        properties.remove(property);
    }

    public void setCaptionText(String caption)
    {
        dialog.setText(caption);
    }

    @Override
    public void startProcessing()
    {
        apply.setEnabled(false);
    }

    @Override
    public void stopProcessing()
    {
        apply.setEnabled(true);
    }
}
