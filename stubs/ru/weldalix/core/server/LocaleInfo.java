/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.utils.ILocaleInfo;

/**
 * Язык пользователя на сервере: русский
 */
@Component
public class LocaleInfo implements ILocaleInfo
{
    @Override
    public String getCurrentLang()
    {
        return "ru";
    }
}
