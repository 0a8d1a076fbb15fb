/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.io.Serializable;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Форма класса
 */
public class Form implements IsSerializable, Serializable
{
    private Layout layout = new Layout();

    public Layout getLayout()
    {
        return layout;
    }

    public void setLayout(Layout layout)
    {
        this.layout = layout;
    }
}
