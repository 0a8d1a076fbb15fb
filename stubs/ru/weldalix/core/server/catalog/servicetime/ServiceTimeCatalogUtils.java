/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.catalog.servicetime;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.springframework.stereotype.Component;

import ru.weldalix.core.server.timing.calculate.ITimingCalculator;

@Component
public class ServiceTimeCatalogUtils
{
    /**
     * Калькулятор рабочего времени по рабочим дням и часам сервисного времени в часовом поясе timeZone
     */
    public ITimingCalculator getCalculator(TimeZone timeZone, final ServiceTimeCatalogItem item)
    {
        final ZoneId zone = timeZone.toZoneId();
        final List<String> days = Arrays.asList(item.getWorkingDays().split(","));
        return new ITimingCalculator()
        {
            private Date startDate;
            private Date endDate;

            @Override
            public long getServiceTime()
            {
                long result = 0;
                Instant start = startDate.toInstant();
                Instant end = endDate.toInstant();
                for (LocalDate day = start.atZone(zone).toLocalDate(); !day.atStartOfDay(zone).toInstant()
                        .isAfter(end); day = day.plusDays(1))
                {
                    if (!days.contains(String.valueOf(day.getDayOfWeek().getValue())))
                    {
                        continue;
                    }
                    ZonedDateTime from = day.atStartOfDay(zone).plusHours(item.getStartHour());
                    ZonedDateTime to = day.atStartOfDay(zone).plusHours(item.getEndHour());
                    long left = Math.max(from.toInstant().toEpochMilli(), start.toEpochMilli());
                    long right = Math.min(to.toInstant().toEpochMilli(), end.toEpochMilli());
                    result += Math.max(0, right - left);
                }
                return result;
            }

            @Override
            public void setEndDate(Date endDate)
            {
                this.endDate = endDate;
            }

            @Override
            public void setStartDate(Date startDate)
            {
                this.startDate = startDate;
            }
        };
    }
}
