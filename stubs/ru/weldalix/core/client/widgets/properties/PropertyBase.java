/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.TakesValue;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;

import ru.weldalix.core.client.widgets.HasProperties.Property;

/**
 * Строка формы: название (с признаком обязательности), виджет значения W, сообщение проверки
 */
public class PropertyBase<T, W extends IsWidget & TakesValue<T>> extends Composite implements Property<T>
{
    private final InlineLabel caption = new InlineLabel();
    private final InlineLabel marker = new InlineLabel("*");
    private final Label validation = new Label();
    protected final W valueWidget;

    public PropertyBase(W valueWidget)
    {
        this.valueWidget = valueWidget;
        FlowPanel panel = new FlowPanel();
        marker.setVisible(false);
        validation.setVisible(false);
        validation.getElement().getStyle().setColor("red");
        panel.add(caption);
        panel.add(marker);
        panel.add(valueWidget);
        panel.add(validation);
        initWidget(panel);
    }

    @Override
    @SuppressWarnings("unchecked")
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler)
    {
        return ((HasValueChangeHandlers<T>)valueWidget).addValueChangeHandler(handler);
    }

    @Override
    public IsWidget getCaptionWidget()
    {
        return caption;
    }

    @Override
    public T getValue()
    {
        return valueWidget.getValue();
    }

    @Override
    public W getValueWidget()
    {
        return valueWidget;
    }

    @Override
    public void setCaption(String text)
    {
        caption.setText(text);
    }

    @Override
    public void setMarker(boolean visible)
    {
        marker.setVisible(visible);
    }

    @Override
    public void setValidationMessage(String message)
    {
        validation.setText(message);
        validation.setVisible(message != null);
    }

    @Override
    public void setValue(T value)
    {
        valueWidget.setValue(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(T value, boolean fireEvents)
    {
        if (valueWidget instanceof HasValue)
        {
            ((HasValue<T>)valueWidget).setValue(value, fireEvents);
        }
        else
        {
            valueWidget.setValue(value);
        }
    }
}
