/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.catalog.servicetime;

import javax.persistence.Entity;

import ru.weldalix.core.server.bo.AbstractBO;

/**
 * Элемент справочника "Сервисное время": рабочие дни недели (1 - понедельник ... 7 - воскресенье, через запятую)
 * и рабочие часы [startHour, endHour)
 */
@Entity(name = "serviceTime")
public class ServiceTimeCatalogItem extends AbstractBO
{
    private String workingDays;
    /** статус элемента справочника (State): выбирают только активные */
    private String status = "active";
    private int startHour;
    private int endHour;

    @Override
    protected String getClassId()
    {
        return "serviceTime";
    }

    public int getEndHour()
    {
        return endHour;
    }

    public int getStartHour()
    {
        return startHour;
    }

    public String getWorkingDays()
    {
        return workingDays;
    }

    public void setEndHour(int endHour)
    {
        this.endHour = endHour;
    }

    public void setStartHour(int startHour)
    {
        this.startHour = startHour;
    }

    public void setWorkingDays(String workingDays)
    {
        this.workingDays = workingDays;
    }
}
