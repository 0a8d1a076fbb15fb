/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.widgets.properties;

import com.google.gwt.user.client.ui.CheckBox;

public class BooleanCheckBoxProperty extends PropertyBase<Boolean, CheckBox>
{
    public BooleanCheckBoxProperty()
    {
        super(new CheckBox());
    }

    public void setDisable()
    {
        valueWidget.setEnabled(false);
    }
}
