/*
 * Host example (stand-in for the hosting platform, not part of the workload module): business objects of the example.
 */
package ru.weldalix.example.bo;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.OneToMany;

import ru.weldalix.core.server.bo.AbstractBO;

/**
 * Проект: класс карточки с диаграммой; works - обратная ссылка на работы проекта
 */
@Entity(name = "project")
public class Project extends AbstractBO
{
    @OneToMany(mappedBy = "project")
    private Set<Work> works = new HashSet<Work>();

    @Override
    protected String getClassId()
    {
        return "project";
    }

    public Set<Work> getWorks()
    {
        return works;
    }
}
