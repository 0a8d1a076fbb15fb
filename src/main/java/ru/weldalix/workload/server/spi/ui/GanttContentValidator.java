/*
 * Rejects Gantt content settings that refer to metaclasses, attributes or attribute groups that
 * cannot be found. validate wraps the single content in an iterable and keeps it if any of three
 * predicates reports a missing element. The throwFail block then throws CheckUsageException naming
 * the content caption and the validated metaclass; content that passes every predicate leaves
 * validate without effect. Each predicate returns true when it finds a problem and false for null
 * content. All of them resolve the work and resource metaclasses through toMetaClass, which logs
 * lookup failures and yields null instead of throwing.
 */
package ru.weldalix.workload.server.spi.ui;

import static com.google.common.base.Predicates.in;
import static com.google.common.base.Predicates.isNull;
import static com.google.common.base.Predicates.not;
import static com.google.common.base.Predicates.or;
import static com.google.common.collect.Lists.newArrayList;
import static com.googlecode.functionalcollections.FunctionalIterables.make;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.googlecode.functionalcollections.Block;
import com.googlecode.functionalcollections.FunctionalIterable;
import com.googlecode.functionalcollections.FunctionalIterables;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.util.MessageFacade;
import ru.weldalix.metainfo.server.CheckUsageException;
import ru.weldalix.metainfo.server.ClassMetainfoServiceException;
import ru.weldalix.metainfo.server.MetaClassLoaderFunction;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.server.spi.MetainfoFormatters;
import ru.weldalix.metainfo.server.spi.UIValidator;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.shared.utils.GanttUtils;

/**
 * @see GanttContent
 */
@Component
public class GanttContentValidator implements UIValidator.ContentValidator<GanttContent>
{
    private static final Logger LOG = LoggerFactory.getLogger(GanttContentValidator.class);

    @Inject
    private MessageFacade messages;

    @Inject
    private MetainfoFormatters metainfoFormatters;

    @Inject
    private MetainfoService metainfoService;

    /**
     * Loads a MetaClass for a ClassFqn; used directly to map descendant classes, and wrapped by
     * toMetaClass so that a ClassMetainfoServiceException becomes a logged null.
     */
    @Inject
    private MetaClassLoaderFunction toMetaClassLite;

    @Override
    public void validate(final MetaClass metaClass, GanttContent content)
        throws CheckUsageException
    {
        // Guava's or evaluates in order and stops at the first true, so metaclass existence is
        // tested first. For example, a missing work metaclass makes checkMetaClassExists true, and
        // the attribute and group checks never run on it.
        FunctionalIterables.make(content)
            .filter(or(or(checkMetaClassExists(), checkAttributeExists(metaClass)), checkAttributeGroupsExists()))
            .each(throwFail(metaClass));
    }
    
    /**
     * Проверка наличия атрибутов.
     */
    private Predicate<GanttContent> checkAttributeExists(final MetaClass metaClass)
    {
        return new Predicate<GanttContent>()
        {
            @Override
            public boolean apply(@Nullable GanttContent content)
            {
                if(content == null)
                {
                    return false;
                }
                // The linked attributes of both work and resource parameters must exist on the
                // metaclass being validated; null codes are dropped so that unset settings are not
                // reported.
                List<String> currentAttrs = FunctionalIterables.make(content.getWorkParams().getLinkedAttribute())
                    .concat(content.getResourceParams().getLinkedAttribute())
                    .filter(not(isNull()))
                    .toList();
                // Resource, start, end, previous work and deadline codes belong to the work class,
                // so they are checked against the metaclass chosen by workMetaClass.
                List<String> workAttrs = FunctionalIterables.make(content.getWorkParams().getResource())
                    .concat(content.getWorkParams().getStartDate())
                    .concat(content.getWorkParams().getEndDate())
                    .concat(content.getWorkParams().getPreviousWork())
                    .concat(content.getWorkParams().getDeadline())
                    .filter(not(isNull()))
                    .toList();
                List<String> resourceAttrs = newArrayList();
                
                boolean currentUseAttr = FunctionalIterables.make(currentAttrs)
                    .all(in(metaClass.getAttributeCodes()));
                boolean workParamsUseAttr = FunctionalIterables.make(workAttrs)
                    .all(in(workMetaClass(content).getAttributeCodes()));
                boolean resourceParamsUseAttr = FunctionalIterables.make(resourceAttrs)
                    .all(in(resourceMetaClass(content).getAttributeCodes()));
                
                // Reports a problem when any list contains a code absent from the attribute codes
                // of its metaclass.
                return !currentUseAttr || !workParamsUseAttr || !resourceParamsUseAttr;
            }
        };
    }
    
    private Predicate<GanttContent> checkAttributeGroupsExists()
    {
        return new Predicate<GanttContent>()
        {
            @Override
            public boolean apply(@Nullable GanttContent content)
            {
                if(content == null)
                {
                    return false;
                }
                // Attribute group codes of work and resource parameters are checked against the
                // group codes of the resolved work and resource metaclasses, with null codes
                // dropped.
                List<String> workAttrs = FunctionalIterables.make(content.getWorkParams().getAttributeGroup())
                    .filter(not(isNull()))
                    .toList();
                List<String> resourceAttrs = FunctionalIterables.make(content.getResourceParams().getAttributeGroup())
                    .filter(not(isNull()))
                    .toList();
                
                boolean workParamsUseAttrGroup = FunctionalIterables.make(workAttrs)
                    .all(in(workMetaClass(content).getAttributeGroupCodes()));
                boolean resourceParamsUseAttrGroup = FunctionalIterables.make(resourceAttrs)
                    .all(in(resourceMetaClass(content).getAttributeGroupCodes()));
                
                return !workParamsUseAttrGroup || !resourceParamsUseAttrGroup;
            }
        };
    }
    
    /**
     * Проверка наличия meta-class.
     */
    private Predicate<GanttContent> checkMetaClassExists()
    {
        return new Predicate<GanttContent>()
        {
            @Override
            public boolean apply(@Nullable GanttContent content)
            {
                if(content == null)
                {
                    return false;
                }
                // Covers every configured class plus the main one; a class that failed to load
                // maps to null and counts as missing.
                boolean workMetaClassMissing = workMetaClasses(content).any(isNull());
                boolean resourceMetaClassMissing = resourceMetaClasses(content).any(isNull());
                
                return workMetaClassMissing || resourceMetaClassMissing;
            }
        };
    }
    
    /**
     * GanttUtils.calcParentFqn receives the main resource class, the configured resource classes
     * and the loaded descendants of the main class (the flag true is passed to
     * getMetaClassDescendants). Its result is loaded through toMetaClass and is null if loading
     * fails.
     */
    private MetaClass resourceMetaClass(GanttContent content)
    {
        return toMetaClass().apply(
            GanttUtils.calcParentFqn(
                content.getResourceParams().getResourceMetaClass(),
                content.getResourceParams().getResourceMetaClasses(),
                make(metainfoService.getMetaClassDescendants(
                    content.getResourceParams().getResourceMetaClass(),
                    true))
                    .map(toMetaClassLite)
                    .toList()));
    }
    
    /**
     * Unlike resourceMetaClass, this maps each configured class and the main one separately, so
     * each can be checked for null.
     */
    private FunctionalIterable<MetaClass> resourceMetaClasses(GanttContent content)
    {
        return make(content.getResourceParams().getResourceMetaClasses())
            .concat(content.getResourceParams().getResourceMetaClass())
            .map(toMetaClass());
    }
    
    /**
     * Applied only to content kept by the filter; the predicates return false for null, so input
     * is non-null here. The message key receives the caption and the title of the validated
     * metaclass.
     */
    private Block<GanttContent> throwFail(final MetaClass metaClass)
    {
        return new Block<GanttContent>()
        {
            @Override
            public void apply(@Nullable GanttContent input)
            {
                String msg = messages.getMessage("UIValidatorBean.useAtObjectList",
                    input.getCaption(),
                    metainfoFormatters.getMetaClassTitle(metaClass));
                throw new CheckUsageException(msg);
            }
        };
    }
    
    /**
     * A new function is built on each call. Only ClassMetainfoServiceException is turned into a
     * logged error and null; any other exception propagates.
     */
    private Function<ClassFqn, MetaClass> toMetaClass()
    {
        return new Function<ClassFqn, MetaClass>()
        {
            @Override
            @Nullable
            public MetaClass apply(@Nullable ClassFqn input)
            {
                try
                {
                    return toMetaClassLite.apply(input);
                }
                catch(ClassMetainfoServiceException e)
                {
                    LOG.error(e.getMessage(), e);
                    return null;
                }
            }
        };
    }
    
    /**
     * Mirrors resourceMetaClass for the work parameters: the main work class, the configured work
     * classes and the loaded descendants go to calcParentFqn.
     */
    private MetaClass workMetaClass(GanttContent content)
    {
        return toMetaClass().apply(
            GanttUtils.calcParentFqn(
                content.getWorkParams().getWorkMetaClass(),
                content.getWorkParams().getWorkMetaClasses(),
                make(metainfoService.getMetaClassDescendants(content.getWorkParams().getWorkMetaClass(),
                    true))
                    .map(toMetaClassLite)
                    .toList()));
    }
    
    /**
     * Mirrors resourceMetaClasses for the work parameters, keeping one entry per configured class
     * plus the main work class.
     */
    private FunctionalIterable<MetaClass> workMetaClasses(GanttContent content)
    {
        return make(content.getWorkParams().getWorkMetaClasses())
            .concat(content.getWorkParams().getWorkMetaClass())
            .map(toMetaClass());
    }
}
