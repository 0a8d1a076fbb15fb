/*
 * Server-side Spring bean that works out which work metaclasses a Gantt content may offer for a
 * current object, and which attributes link that object with its works. getWorkCases and
 * getWorkToCurrentAttribute both rely on getCurrentToWorkAttribute. That method yields an
 * attribute only when the content's work parameters are linked with the current object.
 */
package ru.weldalix.workload.server.spi.utils;

import com.google.common.base.Function;
import com.google.common.base.Predicates;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.commons.shared.utils.CollectionUtils;
import ru.weldalix.core.server.flex.FlexHelper;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.metainfo.server.MetaClassLoaderFunction;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeType;
import ru.weldalix.metainfo.shared.filters.MetaClassFilters;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.WorkParams;

@Component
@SuppressWarnings({"unchecked", "rawtypes"})
public class GanttContentHelper
{

    // Passed as a raw Function to Predicates.compose, which applies it to each ClassFqn and hands
    // the output to MetaClassFilters.isActive().
    @Inject
    private MetaClassLoaderFunction mcLoader;
    @Inject
    private MetainfoService service;
    @Inject
    private IPrefixObjectLoaderService objectLoader;
    @Inject
    private FlexHelper flexHelper;

    @Nullable
    public Attribute getCurrentToWorkAttribute(GanttContent content, String currentUUID)
    {
        if (!content.getWorkParams().isLinkedWithCurrentObject())
        {
            return null;
        }
        // The attribute is looked up in the loaded object's own metaclass, not in any work
        // metaclass.
        IHasMetaInfo currentObject = objectLoader.get(currentUUID);
        String attrCode = content.getWorkParams().getLinkedAttribute();
        ClassFqn classFqn = currentObject.getMetaClass();
        return service.getMetaClass(classFqn).getAttribute(attrCode);
    }

    /**
     * Получает метаклассы, которые могут быть добавлены к текущему объекту
     */
    public Collection<ClassFqn> getWorkCases(GanttContent content, String currentUUID)
    {
        Collection<ClassFqn> metaClasses = getWorkMetaClasses(content);
        // Inactive classes are dropped first, then retainAll narrows the rest to the attribute's
        // permitted types. Example: A, B, C with B inactive and permitted types {A, B} end as {A}.
        metaClasses = CollectionUtils.select(metaClasses,
            Predicates.compose(MetaClassFilters.isActive(), (Function) mcLoader));
        Attribute currentToWork = getCurrentToWorkAttribute(content, currentUUID);
        if (currentToWork != null)
        {
            Set<ClassFqn> permittedTypes = currentToWork.getType().getPermittedTypes();
            metaClasses.retainAll(permittedTypes);
        }
        return metaClasses;
    }

    @Nullable
    public Attribute getWorkToCurrentAttribute(GanttContent content, String currentUUID)
    {
        Attribute currentToWork = getCurrentToWorkAttribute(content, currentUUID);
        if (currentToWork == null)
        {
            return null;
        }
        AttributeType type = currentToWork.getType();
        // Only the type code backBOLinks yields a reverse attribute, taken from FlexHelper; any
        // other type gives null.
        if ("backBOLinks".equals(type.getCode()))
        {
            return flexHelper.getBackLinkRelatedAttribute(currentToWork);
        }
        return null;
    }

    private Collection<ClassFqn> getWorkMetaClasses(GanttContent content)
    {
        WorkParams params = content.getWorkParams();
        // A non-empty explicit list wins; otherwise the descendants of the single work metaclass
        // are used.
        return params.getWorkMetaClasses().isEmpty() ? service.getMetaClassDescendants(params.getWorkMetaClass(), false)
                : params.getWorkMetaClasses();
    }
}
