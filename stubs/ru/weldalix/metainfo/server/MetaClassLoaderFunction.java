/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import com.google.common.base.Function;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Загружает класс по fqn; для неизвестного fqn бросает ClassMetainfoServiceException. Функция сырого типа: модуль
 * отображает ею fqn и в MetaClass, и в списки MetaClassLite.
 */
@Component
@SuppressWarnings("rawtypes")
public class MetaClassLoaderFunction implements Function
{
    @Inject
    private MetainfoService metainfoService;

    @Override
    public MetaClass apply(Object input)
    {
        return metainfoService.getMetaClass((ClassFqn)input);
    }
}
