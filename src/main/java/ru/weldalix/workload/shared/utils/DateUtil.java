/*
 * Calendar arithmetic on java.util.Date through its local-time fields, so results follow the
 * default time zone of the running environment. The add methods copy the input and let Date
 * normalise overflowing fields, while reset changes its argument in place and is applied here only
 * to copies. Week boundaries depend on the current language from the injected locale info.
 * Differences and conversions adjust for time zone offsets and daylight-saving shifts.
 */
package ru.weldalix.workload.shared.utils;

import java.util.Date;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.utils.ILocaleInfo;
import ru.weldalix.core.shared.utils.ObjectUtils;

@Component
public class DateUtil
{
    @Inject
    private ILocaleInfo localeInfo;

    public static final int DAYS_PER_WEEK = 7;

    public static final int MONTHS_PER_QUARTER = 3;

    public static final long MILLIS_IN_A_DAY = 1000L * 60 * 60 * 24;

    public static final long MILLIS_IN_A_HOUR = 1000L * 60 * 60;

    public static final String DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm";

    public DateUtil()
    {
    }

    public Date addDays(Date date, int days)
    {
        Date d = copyDate(date);
        d.setDate(d.getDate() + days);
        return d;
    }

    public Date addHours(Date date, int hours)
    {
        Date d = copyDate(date);
        d.setHours(d.getHours() + hours);
        return d;
    }
    
    public Date addMinutes(Date date, int minutes)
    {
        Date d = copyDate(date);
        d.setMinutes(d.getMinutes() + minutes);
        return d;
    }

    public Date addMonths(Date date, int months)
    {
        Date d = copyDate(date);
        // Day of month is kept and Date rolls over, so a 31st plus one month into a 30-day month
        // ends on the 1st of the month after.
        d.setMonth(d.getMonth() + months);
        return d;
    }

    public Date addYears(Date date, int years)
    {
        Date d = copyDate(date);
        d.setYear(d.getYear() + years);
        return d;
    }

    public boolean areOnTheSameDay(Date date0, Date date1)
    {
        // The asserts run only with assertions enabled; otherwise a null argument throws from
        // getYear.
        assert date0 != null : "date0 cannot be null";
        assert date1 != null : "date1 cannot be null";
        return date0.getYear() == date1.getYear() &&
               date0.getMonth() == date1.getMonth() &&
               date0.getDate() == date1.getDate();
    }

    public static Date copyDate(Date date)
    {
        // A null date throws here, and every method that copies its input inherits that.
        return (Date)date.clone();
    }

    public Date differenceHours(Date date, int hours)
    {
        Date d = copyDate(date);
        d.setHours(d.getHours() - hours);
        return d;
    }

    public int differenceInDays(Date start, Date finish)
    {
        start = copyDate(start);
        reset(start);
        finish = copyDate(finish);
        reset(finish);
        long aTime = start.getTime();
        long bTime = finish.getTime();
        long adjust = MILLIS_IN_A_HOUR; // поправка на различие летнего/зимнего времени
        // The hour is added in the direction of the difference before integer division, so a 23-
        // or 25-hour day across a clock change still counts as one, and minus 23 hours counts as
        // minus one.
        adjust = (bTime > aTime) ? adjust : -adjust;
        return (int)((bTime - aTime + adjust) / MILLIS_IN_A_DAY);
    }

    public int differenceInHours(Date startDate, Date endDate)
    {
        // getTimezoneOffset is minutes behind UTC, so negating and adding it moves each instant to
        // its local wall time, making the difference ignore offset changes between the two dates.
        int endDateOffset = -(endDate.getTimezoneOffset() * 60 * 1000);
        long endDateInstant = endDate.getTime() + endDateOffset;

        int startDateOffset = -(startDate.getTimezoneOffset() * 60 * 1000);
        long startDateInstant = startDate.getTime() + startDateOffset;
        
        // For example 10:00 to 11:30 is 1.5 and rounds to 2, while 10:00 to 11:29 rounds to 1.
        double differenceDouble = (endDateInstant - startDateInstant) / (double)MILLIS_IN_A_HOUR;

        // чтобы не терялись дифференты по секундам, милисекундам
        return (int)Math.round(differenceDouble);
    }

    public long differenceInMillis(Date startDate, Date endDate)
    {
        int endDateOffset = -(endDate.getTimezoneOffset() * 60 * 1000);
        long endDateInstant = endDate.getTime() + endDateOffset;

        int startDateOffset = -(startDate.getTimezoneOffset() * 60 * 1000);
        long startDateInstant = startDate.getTime() + startDateOffset;

        return endDateInstant - startDateInstant;
    }

    /**
     * Конвертация из серверной даты в клиентскую
     */
    public Date getClientDate(Date date, int timeZoneOffSet)
    {
        if (date != null)
        {
            // Offsets are in minutes; a date whose zone offset is -180 with a client offset of 0
            // gives a diff of minus three hours, so 12:00 becomes 09:00.
            int diff = (date.getTimezoneOffset() - timeZoneOffSet) * 60 * 1000;
            Date keepDate = new Date(date.getTime() + diff);
            Date keepTime = keepDate;

            // при смене смещения часового пояса корректируем разницу на изменение смещения
            if (keepDate.getTimezoneOffset() != date.getTimezoneOffset())
            {
                diff += (keepDate.getTimezoneOffset() - date.getTimezoneOffset()) * 60 * 1000;

                // Recomputed from the original instant with the corrected diff, not from keepDate.
                keepTime = new Date(date.getTime() + diff);
            }
            return keepTime;
        }
        else
        {
            // Null passes straight through.
            return date;
        }
    }

    public Date getDateWitTimeDifference(Date date, Date dateTimeZone)
    {
        Date serverDate = new Date();
        // Compares now with the reference in wall-clock hours; when they round to the same hour
        // the input date itself is returned, not a copy.
        int hours = Math.abs(differenceInHours(serverDate, dateTimeZone));
        
        if (hours == 0)
        {
            return date;
        }

        // The raw instants choose the direction: a reference earlier than now adds the hours,
        // otherwise they are subtracted.
        if (serverDate.getTime() > dateTimeZone.getTime())
        {
            return addHours(date, hours);
        }
        else
        {
            return differenceHours(date, hours);
        }
    }
    
    public Date getFirstDayOfMonth(Date date)
    {
        // Result is midnight on day 1 of the same month.
        Date d = reset(copyDate(date));
        reset(d);
        d.setDate(1);
        return d;
    }

    public Date getFirstDayOfQuarter(Date date)
    {
        Date d = copyDate(date);
        // Months run 0 to 11, so August (7) gives quarter 2 and month 6, July.
        int q = d.getMonth() / MONTHS_PER_QUARTER;
        // The day is set to 1 before the month, otherwise a 31st moved into a 30-day month would
        // roll into the following month.
        d.setDate(1);
        d.setMonth(q * MONTHS_PER_QUARTER);
        reset(d);
        return d;
    }

    public Date getFirstDayOfWeek(Date date)
    {
        Date d = reset(copyDate(date));
        // getDay is 0 for Sunday; with a Monday start a Sunday gives (0 - 1 + 7) % 7 = 6, so six
        // days are subtracted, rolling back into the previous month when needed.
        int dayOfWeek = (d.getDay() - getFirstDayOfWeekInLocal() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        int dayOfMonth = d.getDate();
        d.setDate(dayOfMonth - dayOfWeek);
        return d;
    }

    public int getFirstDayOfWeekInLocal()
    {
        // Language "en" makes Sunday (0) the first day of the week; any other language, Monday
        // (1).
        return ObjectUtils.equals(localeInfo.getCurrentLang(), "en") ? 0 : 1;
    }

    /**
     * Возвращает год даты.
     */
    public int getFullYear(Date date)
    {
        // getYear counts years from 1900.
        return 1900 + date.getYear();
    }

    /**
     * Возвращает номер недели года для даты.
     */
    public int getWeekOfYear(Date date)
    {
        Date d = copyDate(date);
        d.setHours(0);
        d.setMinutes(0);
        d.setSeconds(0);
        // Moves to the fourth day of the week, so the week is numbered by the year that day falls
        // in; days early in January can get a week of the previous year.
        int day = (d.getDay() - getFirstDayOfWeekInLocal() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        d.setDate(d.getDate() + (3 - day));
        // Rounding absorbs the kept milliseconds and any daylight-saving hour; day of year 10
        // gives ceil(10 / 7) = 2.
        double dayOfYear = Math.round((d.getTime() - new Date(d.getYear(), 0, 1).getTime()) / (double)MILLIS_IN_A_DAY) + 1;
        return (int)Math.ceil(dayOfYear / DAYS_PER_WEEK);
    }

    /**
     * Сбрасывает время (устанавливает 0 час 0 минут 0 секунд). 
     */
    public Date reset(Date date)
    {
        long msec = date.getTime();
        // Drops milliseconds by integer division before zeroing the fields; the argument itself is
        // changed and returned.
        msec = msec / 1000L * 1000L;
        date.setTime(msec);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date;
    }

    /**
     * Возвращает дату, по которой можно определить что время ей (0 час 0 минут 0 секунд). 
     */
    public Date getClearDate(Date date)
    {
        Date clearDate = copyDate(date);

        // Unlike reset, works on a copy and leaves milliseconds as they were.
        clearDate.setHours(0);
        clearDate.setMinutes(0);
        clearDate.setSeconds(0);

        return clearDate;
    }

    /**
     * Возвращает дату, по которой можно определить что время ей (23 часа 59 минут 59 секунд). 
     */
    public Date getMaximizedDate(Date date)
    {
        Date maximizedDate = copyDate(date);

        maximizedDate.setHours(23);
        maximizedDate.setMinutes(59);
        maximizedDate.setSeconds(59);

        return maximizedDate;
    }

    /**
     * Проверяет, что дата определенно не содержит часть времени.
     * 
     * @param date дата
     * @return <code>true</code> если <code>date</code> является объектом {@link java.sql.Date} или время ее определено и равно 0 час 0 минут 0 секунд,
     * иначе <code>false</code>.
     */
    public boolean isClearDate(Date date)
    {
        // Null is checked before any getter, and both null and java.sql.Date count as clear.
        return date instanceof java.sql.Date ||
               date == null ||
               (date.getHours() == 0 &&
                date.getMinutes() == 0 &&
                date.getSeconds() == 0);
    }

    /**
     * Проверяет, что дата определенно содержит часть времени.
     * 
     * @param date дата
     * @return <code>true</code> если <code>date</code> является объектом {@link java.sql.Date} или время ее определено и равно 23 час 59 минут 59 секунд,
     * иначе <code>false</code>.
     */
    public boolean isMaximizedDate(Date date)
    {
        // As in isClearDate, null also returns true.
        return date instanceof java.sql.Date ||
               date == null ||
               (date.getHours() == 23 &&
                date.getMinutes() == 59 &&
                date.getSeconds() == 59);
    }
}
