/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.client;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Метаинформация, уже загруженная на клиент
 */
@Singleton
public class MetainfoServiceSync
{
    private final Map<ClassFqn, MetaClass> metaClasses = new HashMap<ClassFqn, MetaClass>();

    /**
     * Класс по fqn; тип без своего описания отдаёт описание своего класса, неизвестный класс - null
     */
    public MetaClass getMetaClass(ClassFqn fqn)
    {
        MetaClass metaClass = metaClasses.get(fqn);
        return metaClass == null && fqn.isCase() ? metaClasses.get(fqn.fqnOfClass()) : metaClass;
    }

    /**
     * Кладёт загруженное описание класса
     */
    public void put(MetaClass metaClass)
    {
        metaClasses.put(metaClass.getFqn(), metaClass);
    }
}
