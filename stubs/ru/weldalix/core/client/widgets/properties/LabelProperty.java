/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import com.google.gwt.text.shared.AbstractRenderer;
import com.google.gwt.user.client.ui.ValueLabel;

/**
 * Надпись (заголовок раздела формы)
 */
public class LabelProperty extends PropertyBase<String, ValueLabel<String>>
{
    public LabelProperty()
    {
        super(new ValueLabel<String>(new AbstractRenderer<String>()
        {
            @Override
            public String render(String text)
            {
                return text == null ? "" : text;
            }
        }));
    }
}
