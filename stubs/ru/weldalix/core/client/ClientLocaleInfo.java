/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import ru.weldalix.core.shared.utils.ILocaleInfo;

/**
 * Язык пользователя на клиенте: русский
 */
public class ClientLocaleInfo implements ILocaleInfo
{
    @Override
    public String getCurrentLang()
    {
        return "ru";
    }
}
