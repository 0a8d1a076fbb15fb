/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server.spi;

import org.springframework.stereotype.Component;

import ru.weldalix.metainfo.shared.elements.MetaClass;

@Component
public class MetainfoFormatters
{
    public String getMetaClassTitle(MetaClass metaClass)
    {
        return metaClass.getTitle();
    }
}
