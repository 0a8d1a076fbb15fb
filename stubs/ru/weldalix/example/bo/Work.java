/*
 * Host example (stand-in for the hosting platform, not part of the workload module): business objects of the example.
 */
package ru.weldalix.example.bo;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import ru.weldalix.core.server.bo.AbstractBO;

/**
 * Работа: даты, срок, ресурс, проект и предыдущая работа
 */
@Entity(name = "work")
public class Work extends AbstractBO
{
    private Date startDate;
    private Date endDate;
    private Date deadline;
    @ManyToOne
    private Employee resource;
    @ManyToOne
    private Project project;
    @ManyToOne
    private Work previousWork;

    @Override
    protected String getClassId()
    {
        return "work";
    }

    public Date getDeadline()
    {
        return deadline;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public Work getPreviousWork()
    {
        return previousWork;
    }

    public Project getProject()
    {
        return project;
    }

    public Employee getResource()
    {
        return resource;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setDeadline(Date deadline)
    {
        this.deadline = deadline;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public void setPreviousWork(Work previousWork)
    {
        this.previousWork = previousWork;
    }

    public void setProject(Project project)
    {
        this.project = project;
    }

    public void setResource(Employee resource)
    {
        this.resource = resource;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }
}
