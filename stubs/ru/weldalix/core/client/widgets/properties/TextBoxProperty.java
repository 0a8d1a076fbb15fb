/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import com.google.gwt.user.client.ui.TextBox;

public class TextBoxProperty extends PropertyBase<String, TextBox>
{
    public TextBoxProperty()
    {
        super(new TextBox());
    }

    public void setMaxLength(int length)
    {
        valueWidget.setMaxLength(length);
    }
}
