/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Контент "Диаграмма Ганта": масштаб, сервисное время, параметры работ и ресурсов
 */
public class GanttContent extends Content
{
    /**
     * Масштаб шкалы времени
     */
    public enum Scale
    {
        Hour, Day, Week, Month
    }

    private Scale scale = Scale.Day;
    private String sirviceTime;
    private WorkParams workParams = new WorkParams();
    private ResourceParams resourceParams = new ResourceParams();

    /**
     * Копия контента (со своими параметрами работ и ресурсов и названием)
     */
    public Object cloneIt()
    {
        GanttContent clone = new GanttContent();
        clone.setUuid(getUuid());
        for (LocalizedString caption : getCaption())
        {
            clone.getCaption().add(new LocalizedString(caption.getLang(), caption.getValue()));
        }
        clone.setShowCaption(isShowCaption());
        clone.setPosition(getPosition());
        clone.scale = scale;
        clone.sirviceTime = sirviceTime;
        clone.workParams = workParams.copy();
        clone.resourceParams = resourceParams.copy();
        return clone;
    }

    public ResourceParams getResourceParams()
    {
        return resourceParams;
    }

    public Scale getScale()
    {
        return scale;
    }

    public String getSirviceTime()
    {
        return sirviceTime;
    }

    public WorkParams getWorkParams()
    {
        return workParams;
    }

    public void setScale(Scale scale)
    {
        this.scale = scale;
    }

    public void setSirviceTime(String sirviceTime)
    {
        this.sirviceTime = sirviceTime;
    }
}
