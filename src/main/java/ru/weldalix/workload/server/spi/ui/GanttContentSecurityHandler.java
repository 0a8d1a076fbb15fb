/*
 * Decides whether the "AddObject" permission on a Gantt content is granted on the form of the
 * current object. checkPermissions first runs checkContentSettings, which looks at the content's
 * work parameters and at the attributes linking work classes to the current object. If those
 * settings fail, AddObject is forced to false. Otherwise the base class performs its usual check
 * over the authorization contexts that getAuthorizationContexts builds, one per work class
 * returned by the helper. Both paths cast the UI context's object to IUUIDIdentifiable, so the
 * current object must implement it.
 */
package ru.weldalix.workload.server.spi.ui;

import com.google.common.base.Function;

import java.util.Collection;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.commons.shared.utils.CollectionUtils;
import ru.weldalix.core.server.autorize.AuthorizationContext;
import ru.weldalix.core.server.autorize.SimpleAuthorizationContext;
import ru.weldalix.core.shared.Constants;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.metainfo.server.spi.ui.AbstractSecurityContentHandler;
import ru.weldalix.metainfo.server.spi.ui.UiSecurityContext;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.server.spi.utils.GanttContentHelper;

@Component
public class GanttContentSecurityHandler extends AbstractSecurityContentHandler<GanttContent>
{
    /**
     * Supplies the work classes and the attributes that link work and the current object in either
     * direction, all resolved from the content and the current object's UUID.
     */
    @Inject
    private GanttContentHelper helper;

    /**
     * Registers "AddObject" with the base class; checkPermissions sets this same code to false
     * when the content settings fail.
     */
    public GanttContentSecurityHandler()
    {
            super("AddObject" );
    }

    @Override
    protected void checkPermissions(GanttContent content, final UiSecurityContext context,
        Collection<String> permissions)
    {
        // The settings check runs first, so a failing configuration skips the base check entirely,
        // whatever permissions were requested.
        if(!checkContentSettings(content, context))
        {
            setPermission(context, content, "AddObject", false);
            return;
        }

        super.checkPermissions(content, context, permissions);
    }

    @Override
    protected Collection<AuthorizationContext> getAuthorizationContexts(final UiSecurityContext context,
        GanttContent content)
    {
        // Each work class gets a context with a null object and that class, all UI context
        // properties, and the current object under "source".
        String currentUUID = ((IUUIDIdentifiable)context.getObject()).getUUID();
        Collection<ClassFqn> workFqns = helper.getWorkCases(content, currentUUID);
        return CollectionUtils.transform(workFqns, new Function<ClassFqn, AuthorizationContext>()
        {
            @Override
            public AuthorizationContext apply(ClassFqn classFqn)
            {
                SimpleAuthorizationContext simpleAuthorizationContext = new SimpleAuthorizationContext(null, classFqn);
                simpleAuthorizationContext.setAll(context.getProperties());
                simpleAuthorizationContext.put("source", context.getObject());
                return simpleAuthorizationContext;
            }
        });
    }

    /**
     * The order matters: the ServiceCall work class is rejected outright, and a work class with a
     * "parent" attribute is judged only by checkParentRelation. Any other work class is decided by
     * the linking attributes.
     */
    private boolean checkContentSettings(GanttContent content, UiSecurityContext context)
    {
        WorkParams workParams = content.getWorkParams();
        String currentUUID = ((IUUIDIdentifiable)context.getObject()).getUUID();

        if(Constants.ServiceCall.FQN.equals(workParams.getWorkMetaClass()))
        {
            return false;
        }
        MetaClass workMC = metainfoService.getMetaClass(workParams.getWorkMetaClass());

        if(workMC.hasAttribute("parent"))
        {
            return checkParentRelation(content, currentUUID);
        }

        // If the content requires a link to the current object but no work attribute points to it,
        // new work could not be bound, so false.
        Attribute workToCurrent = helper.getWorkToCurrentAttribute(content, currentUUID);
        if(workParams.isLinkedWithCurrentObject() && workToCurrent == null)
        {
            return false;
        }

        // ЕСЛИ на работу ссылаются через ОЛ-поля
        if(workToCurrent != null
                && Constants.HasResponsible.RESPONSIBLE_AGGREGATED_ATTRS.contains(workToCurrent.getCode()))
        {
            // ТО мы не можем проверить доступность создания работ в текущем объекте
            return false;
        }

        // ЕСЛИ привязка между сложным объектом и работой идёт через простой атрибут
        Attribute currentToWork = helper.getCurrentToWorkAttribute(content, currentUUID);
        // A current-object attribute pointing to work must be editable, and the user must be
        // allowed to edit it on the current object.
        if(currentToWork != null)
        {
            return checkEditable(context.getObject(), currentToWork);
        }

        return true;
    }

    /**
     * A non-editable attribute fails without consulting authorization; otherwise the attribute
     * permission is checked against the object itself and its own metaclass.
     */
    private boolean checkEditable(IHasMetaInfo object, Attribute attribute)
    {
        if(!attribute.isEditable())
        {
            return false;
        }
        SimpleAuthorizationContext context = new SimpleAuthorizationContext(object, object.getMetaClass());
        return authorize.hasAttrPermission(context, attribute.getCode(), true);
    }

    /**
     * Returns true only when the content is linked with the current object and the work-to-current
     * attribute found by the helper has code "parent". Any other attribute, or none, yields false.
     */
    private boolean checkParentRelation(GanttContent content, String currentUUID)
    {
        WorkParams workParams = content.getWorkParams();
        // привязка к работам может быть только через parent
        if(!workParams.isLinkedWithCurrentObject())
        {
            // Параметры контента не позволяют реализовать отображение и создание работ на форме текущего объекта
            return false;
        }
        Attribute workToCurrent = helper.getWorkToCurrentAttribute(content, currentUUID);
        return workToCurrent != null && ObjectUtils.equals(workToCurrent.getCode(), "parent");
    }


}
