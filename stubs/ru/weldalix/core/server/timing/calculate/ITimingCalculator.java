/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.timing.calculate;

import java.util.Date;

/**
 * Подсчет рабочего (сервисного) времени между датами
 */
public interface ITimingCalculator
{
    /**
     * Рабочее время между начальной и конечной датой, мс
     */
    long getServiceTime();

    void setEndDate(Date endDate);

    void setStartDate(Date startDate);
}
