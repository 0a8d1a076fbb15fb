/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.datepicker;

import java.util.Date;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.TextBox;

/**
 * Поле даты с календарем (всплывает по щелчку в поле): изменение текста или выбор в календаре сообщают новое
 * значение getValue()
 */
public abstract class DateTextBoxWithPickerWidgetBase<T extends TextBox> extends Composite implements HasValue<Date>
{
    protected final T dateTextBox;
    protected final DatePickerWidget datePicker;

    protected DateTextBoxWithPickerWidgetBase(T dateTextBox, DatePickerWidget datePicker,
            TimeRoundingModeFeature timeRounding)
    {
        this.dateTextBox = dateTextBox;
        this.datePicker = datePicker;
        final PopupPanel popup = new PopupPanel(true);
        popup.setWidget(datePicker);
        FlowPanel panel = new FlowPanel();
        panel.add(dateTextBox);
        initWidget(panel);
        dateTextBox.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                popup.showRelativeTo(DateTextBoxWithPickerWidgetBase.this.dateTextBox);
            }
        });
        dateTextBox.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                ValueChangeEvent.fire(DateTextBoxWithPickerWidgetBase.this, getValue());
            }
        });
        datePicker.addValueChangeHandler(new ValueChangeHandler<Date>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Date> event)
            {
                popup.hide();
                ValueChangeEvent.fire(DateTextBoxWithPickerWidgetBase.this, event.getValue());
            }
        });
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Date> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    public void setEnabled(boolean enabled)
    {
        dateTextBox.setEnabled(enabled);
    }

    @Override
    public void setValue(Date value, boolean fireEvents)
    {
        setValue(value);
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, value);
        }
    }
}
