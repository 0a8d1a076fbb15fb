/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import java.util.ArrayList;
import java.util.List;

import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.elements.MetaClassLite;
import ru.weldalix.metainfo.shared.ui.LocalizedString;

/**
 * Локализованные строки метаинформации (язык примера - русский)
 */
@Singleton
public class MetainfoUtils
{
    public static final String LANG = "ru";

    /**
     * Классы, которые можно выбрать: активные (onlyActive) или все
     */
    public List<MetaClassLite> getPossible(List<? extends MetaClassLite> classes, boolean onlyActive)
    {
        List<MetaClassLite> result = new ArrayList<MetaClassLite>();
        for (MetaClassLite metaClass : classes)
        {
            if (!onlyActive || metaClass.isActive())
            {
                result.add(metaClass);
            }
        }
        return result;
    }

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
