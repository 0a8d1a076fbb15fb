/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets;

import com.google.common.base.Function;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * Набор свойств формы
 */
public interface HasProperties
{
    /**
     * Свойство: название и виджет значения; события изменения значения приходят от виджета значения
     */
    interface Property<T> extends IsWidget, HasValue<T>
    {
        Function<Property<?>, IsWidget> TO_VALUE_WIDGET = new Function<Property<?>, IsWidget>()
        {
            @Override
            public IsWidget apply(Property<?> input)
            {
                return input.getValueWidget();
            }
        };

        IsWidget getCaptionWidget();

        IsWidget getValueWidget();

        void setCaption(String caption);

        /**
         * Признак обязательного свойства рядом с названием
         */
        void setMarker(boolean marker);

        /**
         * Сообщение проверки значения (null - значение верно)
         */
        void setValidationMessage(String message);
    }
}
