/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2.multi;

import java.util.ArrayList;
import java.util.Collection;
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
 * Выбор нескольких строковых значений
 */
public class StringMultiSelectList<S> extends Composite implements IStringSelectList<S>, HasValue<Collection<String>>
{
    private final ListBox list = new ListBox();

    public StringMultiSelectList()
    {
        list.setMultipleSelect(true);
        initWidget(list);
        list.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                ValueChangeEvent.fire(StringMultiSelectList.this, getValue());
            }
        });
    }

    @Override
    public void addItem(String title, String value)
    {
        list.addItem(title, value);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Collection<String>> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public void clear()
    {
        list.clear();
    }

    @Override
    public Collection<String> getValue()
    {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < list.getItemCount(); i++)
        {
            if (list.isItemSelected(i))
            {
                result.add(list.getValue(i));
            }
        }
        return result;
    }

    @Override
    public void setValue(Collection<String> value)
    {
        setValue(value, false);
    }

    @Override
    public void setValue(Collection<String> value, boolean fireEvents)
    {
        for (int i = 0; i < list.getItemCount(); i++)
        {
            list.setItemSelected(i, value != null && value.contains(list.getValue(i)));
        }
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, getValue());
        }
    }
}
