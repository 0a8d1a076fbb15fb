/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.select2.single;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.ListBox;

import ru.weldalix.core.shared.dto.DtObject;

/**
 * Выбор одного объекта (первый вариант - пустой)
 */
public class DtObjectSelectList<S> extends Composite implements HasValue<DtObject>
{
    private final ListBox list = new ListBox();
    private final List<DtObject> objects = new ArrayList<DtObject>();

    public DtObjectSelectList()
    {
        list.addItem("[не указано]", "");
        objects.add(null);
        initWidget(list);
    }

    /**
     * Добавляет объекты (отступы по вложенности у стенда не показываются: объекты приходят плоским списком)
     */
    public void addItemsWithIndent(List<DtObject> items, boolean withIndent)
    {
        for (DtObject item : items)
        {
            objects.add(item);
            list.addItem(item.getTitle(), item.getUUID());
        }
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<DtObject> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public DtObject getValue()
    {
        int index = list.getSelectedIndex();
        return index < 0 ? null : objects.get(index);
    }

    @Override
    public void setValue(DtObject value)
    {
        setValue(value, false);
    }

    @Override
    public void setValue(DtObject value, boolean fireEvents)
    {
        int index = 0;
        for (int i = 1; i < objects.size(); i++)
        {
            if (value != null && objects.get(i).getUUID().equals(value.getUUID()))
            {
                index = i;
            }
        }
        list.setSelectedIndex(index);
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, getValue());
        }
    }
}
