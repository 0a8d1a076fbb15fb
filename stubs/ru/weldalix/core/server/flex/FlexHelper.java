/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.flex;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeType;

@Component
public class FlexHelper
{
    @Inject
    private MetainfoService metainfoService;

    /**
     * Прямой атрибут (в связанном классе), обратной ссылкой на который является атрибут backLink
     */
    public Attribute getBackLinkRelatedAttribute(Attribute backLink)
    {
        AttributeType type = backLink.getType();
        return metainfoService.getMetaClass(type.getRelatedMetaClass()).getAttribute((String)type.getProperty("backLinkAttr"));
    }
}
