/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.bo;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.utils.UuidHelper;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Бизнес-объект: имя сущности Hibernate - идентификатор класса; у каждого объекта есть id, тип (metaCaseId),
 * название, признак архивности и статус
 */
@MappedSuperclass
public abstract class AbstractBO implements IUUIDIdentifiable, IHasMetaInfo
{
    @Id
    @GeneratedValue
    private Long id;
    private String metaCaseId;
    private String title;
    private boolean removed;
    private String state;

    protected abstract String getClassId();

    public Long getId()
    {
        return id;
    }

    @Override
    public ClassFqn getMetaClass()
    {
        return ClassFqn.parse(getClassId(), metaCaseId);
    }

    public String getMetaCaseId()
    {
        return metaCaseId;
    }

    public String getState()
    {
        return state;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public String getUUID()
    {
        return UuidHelper.toUuid(id, getClassId());
    }

    public boolean isRemoved()
    {
        return removed;
    }

    public void setMetaCaseId(String metaCaseId)
    {
        this.metaCaseId = metaCaseId;
    }

    public void setRemoved(boolean removed)
    {
        this.removed = removed;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
