package ru.weldalix.workload.server.spi.dispatch;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.Action;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.stereotype.Component;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.commons.shared.FxException;
import ru.weldalix.core.server.dispatch.Dispatch;
import ru.weldalix.core.server.util.MessageFacade;
import ru.weldalix.core.shared.dispatch.CheckAddObjectPermissionAction;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.workload.server.spi.utils.GanttContentHelper;
import ru.weldalix.workload.shared.dispatch.GetGanttAddWorkCasesAction;

/**
 * хендлер получения списка метаклассов
 */
@Component
public class GetGanttAddWorkCasesActionHandler extends TransactionalActionHandler<GetGanttAddWorkCasesAction, SimpleResult<ArrayList<ClassFqn>>>
{
    /**
     * Сервис диспатча
     */
    @Inject
    private Dispatch dispatch;
    /**
     * Для получения интернациоанлизированного сообщения
     */
    @Inject
    private MessageFacade messages;
    /**
     * Helper
     */
    @Inject
    private GanttContentHelper helper;

    /**
     * {@inheritDoc}
     */
    @Override
    public SimpleResult<ArrayList<ClassFqn>> executeInTransaction(final GetGanttAddWorkCasesAction action, final ExecutionContext context) throws DispatchException
    {
        /* fqn типов, разрешенных для добавления */
        Collection<ClassFqn> metaClasses = helper.getWorkCases(action.getContent(), action.getSourceUUID());
        /* проверить доступы на создание */
        metaClasses = checkPermissions(metaClasses, action);

        // The permitted set is copied into an ArrayList for the result. The order follows the
        // set's iteration, not the helper's order.
        return new SimpleResult<ArrayList<ClassFqn>>(Lists.newArrayList(metaClasses));
    }

    /**
     * Проверяет доступы на список классов и возвращает эти доступы. Если у ответственного нет доступов на список
     * классов, то генерируется соответствующая ошибка.
     * @throws DispatchException
     */
    private Set<ClassFqn> checkPermissions(final Collection<ClassFqn> possibleCases, final GetGanttAddWorkCasesAction action)
        throws DispatchException
    {
        /* Если список разрешенных к созданию типов пуст */
        if (possibleCases.isEmpty())
        {
            // An empty candidate list fails with a user message before any permission dispatch is
            // made.
            throw new FxException(messages.getMessage("GetPossibleCasesForAddingBOActionHandler.emptyPossibleList"));
        }

        /* проверка разрешения на создание классов в списке possibleCases */
        final MapProperties properties = new MapProperties();
        // The source object's UUID is passed to the permission action under the key "source".
        properties.put("source", action.getSourceUUID());
        final CheckAddObjectPermissionAction permAction = new CheckAddObjectPermissionAction(possibleCases, "AddObject", properties);
        // This cast assumes the nested permission action returns a HashSet. Any other result type
        // fails here with a ClassCastException.
        HashSet<ClassFqn> availableCases = (HashSet<ClassFqn>)((SimpleResult)dispatch.execute((Action)permAction)).get();

        /* если список доступных для создания типов пуст */
        if (availableCases.isEmpty())
        {
            // A separate message from the empty-list case: types exist, but the user may create
            // none of them.
            throw new FxException(messages.getMessage("GetPossibleCasesForAddingBOActionHandler.permissionError"));
        }

        return availableCases;
    }
}
