/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2.single;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.ListBox;

import ru.weldalix.core.client.widgets.select2.IStringSelectList;

/**
 * Выбор одного строкового значения; пустой вариант (если есть) - значение null
 */
public class StringSingleSelectList<S> extends Composite implements IStringSelectList<S>, HasValue<String>
{
    private final ListBox list = new ListBox();
    private final List<String> values = new ArrayList<String>();

    public StringSingleSelectList()
    {
        initWidget(list);
        list.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                ValueChangeEvent.fire(StringSingleSelectList.this, getValue());
            }
        });
    }

    @Override
    public void addItem(String title, String value)
    {
        values.add(value);
        list.addItem(title, value);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public void clear()
    {
        values.clear();
        list.clear();
    }

    @Override
    public String getValue()
    {
        int index = list.getSelectedIndex();
        return index < 0 ? null : values.get(index);
    }

    public void setEnabled(boolean enabled)
    {
        list.setEnabled(enabled);
    }

    public void setHasEmptyOption(boolean hasEmptyOption)
    {
        if (hasEmptyOption && !values.contains(null))
        {
            values.add(0, null);
            list.insertItem("[не указано]", "", 0);
        }
    }

    @Override
    public void setValue(String value)
    {
        setValue(value, false);
    }

    @Override
    public void setValue(String value, boolean fireEvents)
    {
        list.setSelectedIndex(values.contains(value) ? values.indexOf(value) : values.indexOf(null));
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, getValue());
        }
    }
}
