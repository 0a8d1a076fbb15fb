/*
 * Computes the date ranges a Gantt chart moves through for each scale, delegating all calendar
 * arithmetic to DateUtil. Start adjustment snaps a date to the beginning of its hour, day, week or
 * month; end adjustment adds a fixed span per scale. The step methods move by one unit or by a
 * larger jump, and the load interval is the display interval stretched by two jumps. The intersect
 * helpers test whether two closed intervals overlap.
 */
package ru.weldalix.workload.shared.utils;

import com.google.common.base.Predicate;

import java.util.Date;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

@Component
public class DateIntervalHelper
{
    @Inject
    DateUtil dateUtil;

    public Date adjustEndDate(GanttContent.Scale scale, Date date)
    {
        switch (scale)
        {
            case Hour:
                // Spans per scale: three days for hours, six weeks for days, three months for
                // weeks, nine months for months.
                return dateUtil.addDays(date, 3);
            case Day:
                return dateUtil.addDays(date, 42);
            case Week:
                return dateUtil.addMonths(date, 3);
            case Month:
                return dateUtil.addMonths(date, 9);
            default:
                return date;
        }
    }

    public Date adjustStartDate(GanttContent.Scale scale, Date date)
    {
        switch (scale)
        {
            case Hour:
                // Copies before reset because reset changes its argument; midnight plus the
                // original hour truncates to the start of the hour, so 14:37 becomes 14:00.
                return dateUtil.addHours(dateUtil.reset(DateUtil.copyDate(date)), date.getHours());
            case Day:
                // Unlike the Hour case, this resets the caller's Date in place and returns that
                // same object.
                return dateUtil.reset(date);
            case Week:
                return dateUtil.getFirstDayOfWeek(date);
            case Month:
                return dateUtil.getFirstDayOfMonth(date);
            default:
                return date;
        }
    }

    public boolean contains(Pair<Date, Date> interval1, Pair<Date, Date> interval2)
    {
        // Inclusive at both ends: true when interval2 lies wholly inside interval1, equal bounds
        // included.
        return interval1.getLeft().getTime() <= interval2.getLeft().getTime() &&
               interval2.getRight().getTime() <= interval1.getRight().getTime();
    }

    public Date dateBackward(GanttContent.Scale scale, Date date)
    {
        switch (scale)
        {
            case Hour:
                return dateUtil.addHours(date, -1);
            case Day:
                return dateUtil.addDays(date, -1);
            case Week:
                // Snaps to the locale's first day of the week before stepping, so a Wednesday
                // moves to the start of the previous week rather than the previous Wednesday.
                return dateUtil.addDays(dateUtil.getFirstDayOfWeek(date), -DateUtil.DAYS_PER_WEEK);
            case Month:
                // Snapping to day 1 first means the month step cannot roll over; from a 31st it
                // lands on the 1st of the previous month.
                return dateUtil.addMonths(dateUtil.getFirstDayOfMonth(date), -1);
            default:
                return date;
        }
    }

    public Date dateFastBackward(GanttContent.Scale scale, Date date)
    {
        return dateFastBackward(scale, date, 1);
    }

    public Date dateFastForward(GanttContent.Scale scale, Date date)
    {
        return dateFastForward(scale, date, 1);
    }

    public Date dateForward(GanttContent.Scale scale, Date date)
    {
        switch (scale)
        {
            case Hour:
                return dateUtil.addHours(date, 1);
            case Day:
                return dateUtil.addDays(date, 1);
            case Week:
                return dateUtil.addDays(dateUtil.getFirstDayOfWeek(date), DateUtil.DAYS_PER_WEEK);
            case Month:
                return dateUtil.addMonths(dateUtil.getFirstDayOfMonth(date), 1);
            default:
                return date;
        }
    }

    /**
     * Возвращает интервал для отображения в диаграмме Ганта
     */
    public Pair<Date, Date> getDisplayInterval(GanttContentSettings settings)
    {
        // Copies so callers can change the returned dates without touching the settings; a null
        // start or end throws here.
        Date start = DateUtil.copyDate(settings.getStartDate());
        Date end = DateUtil.copyDate(settings.getEndDate());
        return Pair.create(start, end);
    }

    /**
     * Возвращает диапазон для загрузок с запасом для inline задач
     */
    public Pair<Date, Date> getWorksLoadInterval(GanttContentSettings settings)
    {
        Pair<Date, Date> displayInterval = getDisplayInterval(settings);
        Date start = displayInterval.getLeft();
        // Extends the end by two jumps; for Day scale with the end on a Wednesday it becomes that
        // week's first day plus 14 days.
        Date end = dateFastForward(settings.getScale(), displayInterval.getRight(), 2);
        return Pair.create(start, end);
    }

    public boolean intersect(Pair<Date, Date> interval1, Pair<Date, Date> interval2)
    {
        // Closed intervals, so ones that only touch count as intersecting: [10, 20] and [20, 30]
        // give startIn true.
        boolean startIn =
                interval1.getLeft().getTime() <= interval2.getLeft().getTime()
                    && interval2.getLeft().getTime() <= interval1.getRight().getTime();
        boolean endIn =
                interval1.getLeft().getTime() <= interval2.getRight().getTime()
                    && interval2.getRight().getTime() <= interval1.getRight().getTime();
        boolean containsFirst = contains(interval1, interval2);
        boolean containsSecond = contains(interval2, interval1);

        return startIn || endIn || containsFirst || containsSecond;
    }

    public Predicate<Pair<Date, Date>> intersectPredicate(final Pair<Date, Date> interval)
    {
        return new Predicate<Pair<Date, Date>>()
        {
            @Override
            public boolean apply(Pair<Date, Date> input)
            {
                // A null element never matches; otherwise the captured interval is compared by the
                // same closed rule.
                return input == null ? false : intersect(interval, input);
            }
        };
    }

    private Date dateFastBackward(GanttContent.Scale scale, Date date, int times)
    {
        // Day scale jumps whole weeks from the week start, Week scale whole months from the 1st,
        // Month scale whole quarters from the quarter start.
        switch (scale)
        {
            case Hour:
                // reset changes the passed date in place; the result is midnight of that day minus
                // times days.
                return dateUtil.addDays(dateUtil.reset(date), -1 * times);
            case Day:
                return dateUtil.addDays(dateUtil.getFirstDayOfWeek(date), -DateUtil.DAYS_PER_WEEK * times);
            case Week:
                return dateUtil.addMonths(dateUtil.getFirstDayOfMonth(date), -1 * times);
            case Month:
                return dateUtil.addMonths(dateUtil.getFirstDayOfQuarter(date), -DateUtil.MONTHS_PER_QUARTER * times);
            default:
                return date;
        }
    }

    private Date dateFastForward(GanttContent.Scale scale, Date date, int times)
    {
        switch (scale)
        {
            case Hour:
                // Same in-place reset of the argument as in the backward jump.
                return dateUtil.addDays(dateUtil.reset(date), 1 * times);
            case Day:
                return dateUtil.addDays(dateUtil.getFirstDayOfWeek(date), DateUtil.DAYS_PER_WEEK * times);
            case Week:
                // Unlike the backward jump, this adds months without snapping to the 1st, so the
                // day of month is kept and Date rolls over when the target month is shorter.
                return dateUtil.addMonths(date, 1 * times);
            case Month:
                return dateUtil.addMonths(dateUtil.getFirstDayOfQuarter(date), DateUtil.MONTHS_PER_QUARTER * times);
            default:
                return date;
        }
    }
}
