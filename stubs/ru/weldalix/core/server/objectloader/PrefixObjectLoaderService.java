/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.objectloader;

import javax.inject.Inject;
import javax.inject.Named;

import org.hibernate.SessionFactory;
import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.utils.UuidHelper;

/**
 * Загружает объект в текущей сессии Hibernate: имя сущности в HQL - идентификатор класса из UUID
 */
@Component
public class PrefixObjectLoaderService implements IPrefixObjectLoaderService
{
    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String uuid)
    {
        T object = (T)sessionFactory.getCurrentSession()
                .createQuery("from " + UuidHelper.toClassId(uuid) + " o where o.id = :id")
                .setParameter("id", UuidHelper.toId(uuid)).uniqueResult();
        if (object == null)
        {
            throw new IllegalArgumentException("Объект не найден: " + uuid);
        }
        return object;
    }
}
