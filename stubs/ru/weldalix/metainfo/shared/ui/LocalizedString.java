/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.io.Serializable;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Строка на одном языке
 */
public class LocalizedString implements IsSerializable, Serializable
{
    private String lang;
    private String value;

    public LocalizedString()
    {
    }

    public LocalizedString(String lang, String value)
    {
        this.lang = lang;
        this.value = value;
    }

    public String getLang()
    {
        return lang;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
