/*
 * Builds the resource rows for a Gantt chart and returns them to the dispatcher. A Hibernate query
 * over the configured resource metaclass is narrowed by filters taken from the chart's resource
 * settings. It returns id, case and title ordered by title, and each row becomes a DtObject. The
 * handler then trims the list to the configured resource limit and adds a "show more" marker when
 * rows were cut. It always ends with a "without resource" row.
 */
package ru.weldalix.workload.server.spi.dispatch;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.filters.Filters;
import ru.weldalix.core.server.filters.RuntimeHandler;
import ru.weldalix.core.server.hquery.HCriteria;
import ru.weldalix.core.server.hquery.HHelper;
import ru.weldalix.core.server.hquery.HOrder;
import ru.weldalix.core.server.util.MessageFacade;
import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.core.shared.filters.IObjectFilter;
import ru.weldalix.core.shared.utils.UuidHelper;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.ResourceParams;
import ru.weldalix.workload.shared.dispatch.GetGanttResourcesAction;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

@Component
public class GetGanttResourcesActionHandler extends
        TransactionalReadActionHandler<GetGanttResourcesAction,SimpleResult<ArrayList<DtObject>>>
{
    @Inject
    private MessageFacade messages;

    @Inject
    private MetainfoService metainfoService;

    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    @Inject
    private Filters filterService;

    @Override
    public SimpleResult<ArrayList<DtObject>> executeInTransaction(GetGanttResourcesAction action,
            ExecutionContext context) throws DispatchException
    {
        // The query may return one row more than the limit, so the trim below detects overflow.
        // With a limit of 10 and 11 rows, 10 are kept and the marker is added. With 4 rows, all 4
        // are kept and no marker is added.
        ArrayList<DtObject> dtos = listObjects(action);

        int responseSize = Math.min(dtos.size(), action.getSettings().getResources());
        ArrayList<DtObject> response = Lists.newArrayList(dtos.subList(0, responseSize));
        if (response.size() < dtos.size())
        {
            response.add(getShowMoreDto());
        }
        // This row is appended in every case, so the response is never empty. It comes last, after
        // the show-more marker if there is one.
        response.add(createWithoutResource(action.getSettings().getContent().getResourceParams()));
        return new SimpleResult<ArrayList<DtObject>>(response);
    }

    private HCriteria createCriteria(GetGanttResourcesAction action)
    {
        GanttContentSettings settings = action.getSettings();
        ResourceParams params = settings.getContent().getResourceParams();
        DtObject currentObject = settings.getCurrentObject();

        ClassFqn resourcesFqn = params.getResourceMetaClass();
        // Rows are read from the metaclass named by the resource settings, whatever further cases
        // the filters below allow.
        HCriteria criteria = HHelper.create().addSource(resourcesFqn.toString());

        // One extra row is fetched to detect whether more resources exist
        criteria.addColumn(criteria.getProperty("id"))
                .addColumn(criteria.getProperty("metaCaseId"))
                .addColumn(criteria.getProperty("title"))
                .setMaxResults(action.getSettings().getResources() + 1)
                .addOrder(HOrder.asc(criteria.getProperty("title")));

        List<IObjectFilter> filters = Lists.newArrayList();

        // The flags are independent, so their filters are combined. Both flags read the current
        // object's UUID, so the settings must carry a current object when either flag is set.
        if (params.isResourceIsCurrentObject())
        {
            filters.add(ru.weldalix.core.shared.filters.Filters.eq("UUID", currentObject.getUUID()));
        }
        if (params.isLinkedWithCurrentObject())
        {
            filters.add(ru.weldalix.core.shared.filters.Filters.inAttribute(currentObject.getUUID(),
                    params.getLinkedAttribute()));
        }
        // An empty case list adds no case restriction, so every case of the resource metaclass
        // qualifies.
        if (!params.getResourceMetaClasses().isEmpty())
        {
            filters.add(ru.weldalix.core.shared.filters.Filters.fqnCases(params.getResourceMetaClasses()));
        }
        // Objects marked as removed are always excluded.
        filters.add(ru.weldalix.core.shared.filters.Filters.eq("removed", false));

        MetaClass metaClass = metainfoService.getMetaClass(resourcesFqn);
        // The filters are resolved against the resource metaclass and then applied to the criteria
        // in place.
        RuntimeHandler handler = filterService.createHandler(metaClass, filters);
        handler.applyToCriteria(criteria);

        return criteria;
    }

    private DtObject createWithoutResource(ResourceParams params)
    {
        // The identifier is fixed, not a real object UUID, and the row carries the resource
        // metaclass so it can be typed like the other rows.
        return new SimpleDtObject("withoutResourceUuid", messages.getMessage("WithoutResourceTitle"),
                params.getResourceMetaClass());
    }

    private DtObject getShowMoreDto()
    {
        return new SimpleDtObject("showMoreResources", messages.getMessage("ShowMoreResources"));
    }

    private ArrayList<DtObject> listObjects(GetGanttResourcesAction action)
    {
        // Results are cached in the "ganttDataCache" region, so repeated identical queries within
        // the cache's lifetime can skip the database.
        Query query = createCriteria(action).createQuery(sessionFactory.getCurrentSession());
        query.setCacheable(true);
        query.setCacheRegion("ganttDataCache");

        @SuppressWarnings("unchecked")
        List<Object> objs = query.list();

        return transform(action, objs);
    }

    private ArrayList<DtObject> transform(GetGanttResourcesAction action, List<Object> objs)
    {
        GanttContentSettings settings = action.getSettings();
        ResourceParams params = settings.getContent().getResourceParams();
        ClassFqn resourcesFqn = params.getResourceMetaClass();

        ArrayList<DtObject> result = Lists.newArrayListWithCapacity(objs.size());

        for (Object obj : objs)
        {
            Object[] array = (Object[])obj;
            // Array positions follow the addColumn order in createCriteria: id, metaCaseId, title.
            // Reordering those columns breaks these casts. The numeric id is combined with the
            // metaclass id to form the UUID.
            String uuid = UuidHelper.toUuid((Long)array[0], resourcesFqn.getId());
            // The case code is parsed under the resource metaclass id, so each row keeps its own
            // case.
            ClassFqn fqn = ClassFqn.parse(resourcesFqn.getId(), (String)array[1]);
            String title = (String)array[2];

            result.add(new SimpleDtObject(uuid, title, fqn));
        }
        return result;
    }

}
