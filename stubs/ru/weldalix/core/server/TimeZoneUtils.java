/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server;

import java.util.TimeZone;

import org.springframework.stereotype.Component;

/**
 * Часовой пояс текущего пользователя (у примера - пояс сервера)
 */
@Component
public class TimeZoneUtils
{
    public TimeZone getCurrentTimeZone()
    {
        return TimeZone.getDefault();
    }
}
