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
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.inject.Inject;

import ru.weldalix.core.client.widgets.select2.extractor.SelectListCodeExtractor;
import ru.weldalix.core.client.widgets.select2.extractor.SelectListTitleExtractor;

/**
 * Список выбора одного значения типа T: коды и названия элементов дают извлекатели, связанные для T
 */
public class SingleSelectList<T, S> extends Composite implements HasValue<T>
{
    /**
     * Виджет выбора: список и его всплывающая часть
     */
    public static class SelectWidget extends ListBox
    {
        private final PopupPanel popup = new PopupPanel(true);

        public PopupPanel getPopup()
        {
            return popup;
        }
    }

    protected final SelectWidget selectWidget = new SelectWidget();
    private final List<T> items = new ArrayList<T>();
    @Inject
    private SelectListCodeExtractor<T> codeExtractor;
    @Inject
    private SelectListTitleExtractor<T> titleExtractor;

    public SingleSelectList()
    {
        initWidget(selectWidget);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    public void addItems(T[] values)
    {
        for (T value : values)
        {
            items.add(value);
            selectWidget.addItem(titleExtractor.apply(value), codeExtractor.apply(value));
        }
    }

    public void bind()
    {
        selectWidget.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                ValueChangeEvent.fire(SingleSelectList.this, getValue());
            }
        });
    }

    @Override
    public T getValue()
    {
        int index = selectWidget.getSelectedIndex();
        return index < 0 ? null : items.get(index);
    }

    @Override
    public void setValue(T value)
    {
        setValue(value, false);
    }

    @Override
    public void setValue(T value, boolean fireEvents)
    {
        selectWidget.setSelectedIndex(items.indexOf(value));
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, value);
        }
    }
}
