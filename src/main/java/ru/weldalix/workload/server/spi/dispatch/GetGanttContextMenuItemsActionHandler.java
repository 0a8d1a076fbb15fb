/*
 * Server handler that decides which context-menu actions a Gantt task offers the current user. It
 * loads the task by its UID, then four independent checks each may add one action code
 * ("goToCard", "edit", "delete", "breakLink") to a shared set. The response returns the task UID
 * together with that set. Each check only adds to the set, so their order does not change the
 * result. A denied delete check is logged rather than thrown, so the menu is still built.
 */
package ru.weldalix.workload.server.spi.dispatch;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.shared.AuthorizeException;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.AttributeGroup;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsAction;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsResponse;

/**
 * Обработчик получения пунктов контекстного меню Ганта
 */
@Component
public class GetGanttContextMenuItemsActionHandler extends TransactionalActionHandler<GetGanttContextMenuItemsAction, GetGanttContextMenuItemsResponse>
{
    /** Логгер */
    static final Logger LOG = Logger.getLogger(GetGanttContextMenuItemsActionHandler.class);
    /**
     * Сервис получения объектов по uuid
     */
    @Inject
    private IPrefixObjectLoaderService loader;
    /**
     * сервис проверки авторизации
     */
    @Inject
    private AuthorizationService authorize;
    /**
     * сервис получения мета информации
     */
    @Inject
    private MetainfoService metainfoService;

    @Override
    public GetGanttContextMenuItemsResponse executeInTransaction(final GetGanttContextMenuItemsAction action,
        final ExecutionContext context) throws DispatchException
    {
        // The set collects action codes; each check adds its own distinct code at most once.
        HashSet<String> actions = Sets.newHashSet();
        IHasMetaInfo task = loader.get(action.getTaskUID());

        checkGoToCardPermission(task, actions);
        checkEditPermission(task, action.getContent(), actions);
        checkDeletePermission(task, actions);
        checkBrokenLinePermission(action.getContent(), action.getCurrentObject(), actions);
        return new GetGanttContextMenuItemsResponse(action.getTaskUID(), actions);
    }

    /**
     * Проверяет право разорвать связь с объектом, чья карточка открыта
     * @param content контент
     * @param currentObject текущий объект
     * @param actions список действий
     */
    private void checkBrokenLinePermission(GanttContent content, DtObject currentObject, Set<String> actions)
    {
        // breakLink is considered only when the content's work parameters name a linked attribute;
        // with none the check ends here.
        String attrCode = content.getWorkParams().getLinkedAttribute();
        if (attrCode == null)
            return;
        ClassFqn classFqn = currentObject.getMetaClass();
        // The attribute is looked up on the metaclass of the object whose card is open, not on the
        // task; if that metaclass has no such attribute, nothing is added.
        Attribute attribute = metainfoService.getMetaClass(classFqn).getAttribute(attrCode);
        if (attribute == null)
            return;
        boolean isLinkedWithCurrentObject = content.getWorkParams().isLinkedWithCurrentObject();
        // Attribute permission is asked for both flag values, true and false, and both must be
        // granted.
        boolean hasAttrPermissionTrue = authorize.hasAttrPermission(currentObject, attribute.getCode(), true);
        boolean hasAttrPermissionFalse = authorize.hasAttrPermission(currentObject, attribute.getCode(), false);
        boolean isEditable = attribute.isEditable();
        // All four conditions must hold: linked mode enabled, both permission checks passed and
        // the attribute editable.
        if(isLinkedWithCurrentObject && hasAttrPermissionTrue && hasAttrPermissionFalse && isEditable)
        actions.add("breakLink");
    }

    /**
     * Проверяет доступность удаления объекта
     * @param task работа
     * @param actions действия
     */
    private void checkDeletePermission(IHasMetaInfo task, Set<String> actions)
    {
        try
        {
            // checkPermission reports denial by throwing AuthorizeException, so "delete" is added
            // only when it returns normally.
            authorize.checkPermission(task, "DeleteObject");
            actions.add("delete");
        }
        catch (AuthorizeException e)
        {
            // Denial is logged and swallowed, so a missing delete right only hides that item.
            LOG.error(e.getMessage());
        }
    }

    /**
     * Проверяет доступность редактирования объекта
     * @param task работа
     * @param content контент
     * @param actions возможные действия
     */
    private void checkEditPermission(IHasMetaInfo task, GanttContent content, Set<String> actions)
    {
        MetaClass mc = metainfoService.getMetaClass(metainfoService.getClassFqn(task));
        // The attribute group named in the content's work parameters is resolved on the task's own
        // metaclass.
        AttributeGroup attrGroup = mc.getAttributeGroup(content.getWorkParams().getAttributeGroup());
        // "edit" is offered if at least one attribute in the group is editable and passes both
        // permission checks; the loop stops at the first match.
        for (Attribute attr : attrGroup.getAttributes())
        {
            if (attr.isEditable()
                && authorize.hasAttrPermission(task, attr.getCode(), true)
                && authorize.hasAttrPermission(task, attr.getCode(), false))
            {
                actions.add("edit");
                break;
            }
        }
    }

    /**
     * Проверяет доступность перехода в объект, через карточку
     * @param task работа
     * @param actions действия
     */
    private void checkGoToCardPermission(IHasMetaInfo task, Set<String> actions)
    {
        // hasPermission returns a boolean, unlike checkPermission above, so no exception handling
        // is needed here.
        if (authorize.hasPermission(task, "ViewObjectCard"))
        {
            actions.add("goToCard");
        }
    }
}
