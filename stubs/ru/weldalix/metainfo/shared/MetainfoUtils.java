/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import java.util.List;

import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.ui.LocalizedString;

/**
 * Локализованные строки метаинформации (язык примера - русский)
 */
@Singleton
public class MetainfoUtils
{
    public static final String LANG = "ru";

    public String getLocalizedValue(List<LocalizedString> values)
    {
        for (LocalizedString value : values)
        {
            if (LANG.equals(value.getLang()))
            {
                return value.getValue();
            }
        }
        return values.isEmpty() ? "" : values.get(0).getValue();
    }

    public void setCaption(List<LocalizedString> values, String value)
    {
        for (LocalizedString string : values)
        {
            if (LANG.equals(string.getLang()))
            {
                string.setValue(value);
                return;
            }
        }
        values.add(new LocalizedString(LANG, value));
    }
}
