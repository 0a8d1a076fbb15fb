package ru.weldalix.workload.shared.utils;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import ru.weldalix.core.server.LocaleInfo;

/**
 * Week numbers of the chart's headers in a zone with summer time.
 */
public class DateUtilTest
{
    @Test
    public void weekNumberAfterTheSpringClockChange()
    {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DateUtil.class,
                LocaleInfo.class))
        {
            // 2026 begins on a Thursday, its clocks go forward on 29 March; 8 April is in week 15
            assertEquals(15, context.getBean(DateUtil.class).getWeekOfYear(new Date(126, 3, 8)));
        }
        finally
        {
            TimeZone.setDefault(zone);
        }
    }
}
