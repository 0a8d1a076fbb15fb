/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import com.google.common.base.Function;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

@Component
public class FqnToMetaClassLiteConverter implements Function<ClassFqn, MetaClassLite>
{
    @Inject
    private MetainfoService metainfoService;

    @Override
    public MetaClassLite apply(ClassFqn input)
    {
        return metainfoService.getMetaClass(input);
    }
}
