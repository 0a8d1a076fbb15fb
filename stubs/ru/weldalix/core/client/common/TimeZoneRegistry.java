/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

import com.google.gwt.i18n.client.TimeZone;
import com.google.inject.Singleton;

/**
 * Часовой пояс пользователя; null - пояс браузера, даты не пересчитываются
 */
@Singleton
public class TimeZoneRegistry
{
    private TimeZone clientTimeZone;

    public TimeZone getClientTimeZone()
    {
        return clientTimeZone;
    }

    public void setClientTimeZone(TimeZone clientTimeZone)
    {
        this.clientTimeZone = clientTimeZone;
    }
}
