/*
 * Host example (stand-in for the hosting platform, not part of the workload module): business objects of the example.
 */
package ru.weldalix.example.bo;

import javax.persistence.Entity;

import ru.weldalix.core.server.bo.AbstractBO;

/**
 * Сотрудник: ресурс работ
 */
@Entity(name = "employee")
public class Employee extends AbstractBO
{
    @Override
    protected String getClassId()
    {
        return "employee";
    }
}
