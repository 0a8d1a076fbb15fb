/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.stereotype.Component;

/**
 * Форматирование дат (на сервере)
 */
@Component
public class Formatters
{
    public static final String DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm";

    public String formatDateTime(Date date, String timeZoneId, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(date);
    }

    public Date strToDateTime(String value)
    {
        try
        {
            return new SimpleDateFormat(DATE_TIME_PATTERN).parse(value);
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
