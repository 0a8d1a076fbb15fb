/*
 * Plain holder for the scale and timeline start that the session storage encodes. Each setter
 * returns this, so saving can set both values in one chained expression.
 */
package ru.weldalix.workload.client.operator.content.gantt.settings;

import java.util.Date;

import ru.weldalix.metainfo.shared.ui.GanttContent;

/**
 * Значение настроек хранения для гантов
 * 
 */
public class GanttSettingsStorageValueImpl implements GanttSettingsStorageValue
{

    private GanttContent.Scale scale;
    private Date startDate;

    @Override
    public GanttContent.Scale getScale()
    {
        return scale;
    }

    @Override
    public Date getStartDate()
    {
        return startDate;
    }

    public GanttSettingsStorageValueImpl setScale(GanttContent.Scale scale)
    {
        this.scale = scale;
        return this;
    }

    public GanttSettingsStorageValueImpl setStartDate(Date startDate)
    {
        this.startDate = startDate;
        return this;
    }

}
