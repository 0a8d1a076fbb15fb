/*
 * Answers a client request for Gantt chart works. It builds a criteria query over the works'
 * common parent metaclass, limited to the requested date window and to the configured filters,
 * runs it in the current Hibernate session and groups the rows into DTOs keyed by resource UUID.
 * From that one grouped map it derives two results: merged busy intervals per resource, built from
 * all works, and a work list per resource, cut to a per-resource limit. executeInTransaction
 * drives the phases in order (listObjects, createWorkIntervals, createWorks) and times each with a
 * single StopWatch. The column order chosen in createCriteria is the index order that transform
 * reads back.
 */
package ru.weldalix.workload.server.spi.dispatch;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.googlecode.functionalcollections.FunctionalIterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

import ru.weldalix.commons.shared.utils.CollectionUtils;
import ru.weldalix.commons.shared.utils.Pair;
import ru.weldalix.commons.shared.utils.StringUtilities;
import ru.weldalix.core.server.TimeZoneUtils;
import ru.weldalix.core.server.common.AccessorHelper;
import ru.weldalix.core.server.filters.Filters;
import ru.weldalix.core.server.filters.RuntimeHandler;
import ru.weldalix.core.server.hibernate.DDLTool;
import ru.weldalix.core.server.hquery.HColumn;
import ru.weldalix.core.server.hquery.HCriteria;
import ru.weldalix.core.server.hquery.HCriterion;
import ru.weldalix.core.server.hquery.HHelper;
import ru.weldalix.core.server.hquery.HOrder;
import ru.weldalix.core.server.hquery.HRestrictions;
import ru.weldalix.core.server.hquery.impl.HColumnImpl;
import ru.weldalix.core.server.util.MessageFacade;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.core.shared.common.Formatters;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.core.shared.filters.IObjectFilter;
import ru.weldalix.core.shared.utils.CommonUtils;
import ru.weldalix.core.shared.utils.ObjectUtils;
import ru.weldalix.core.shared.utils.UuidHelper;
import ru.weldalix.metainfo.server.ClassMetainfoServiceException;
import ru.weldalix.metainfo.server.FqnToMetaClassLiteConverter;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.elements.wf.State;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.shared.dispatch.GetGanttWorksAction;
import ru.weldalix.workload.shared.dispatch.GetGanttWorksResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;
import ru.weldalix.workload.shared.utils.DateIntervalHelper;
import ru.weldalix.workload.shared.utils.DateUtil;
import ru.weldalix.workload.shared.utils.GanttUtils;

/**
 * Handles GetGanttWorksAction as a transactional read; executeInTransaction is the only overridden
 * entry point, and every other method is a private helper reached from it.
 */
@Component
public class GetGanttWorksActionHandler extends TransactionalReadActionHandler<GetGanttWorksAction, GetGanttWorksResponse>
{
    /**
     * Logs each query string at info level, and the StopWatch summary at debug level only.
     */
    private static final Logger LOG = LoggerFactory.getLogger(GetGanttWorksActionHandler.class);

    /**
     * Количество секунд в дне без одной секунды
     */
    private static final int DAY_WITHOUT_ONE_SECOND_IN_SECONDS = 86399;

    /**
     * Колиество дней в дне без одной секунды
     */
    private static final double DAY_WITHOUT_ONE_SECOND_IN_DAYS = DAY_WITHOUT_ONE_SECOND_IN_SECONDS / 86400d;

    /**
     * MetainfoService для работы с мета информацией
     */
    @Inject
    private MetainfoService metainfoService;

    /**
     * Сервис локализации
     */
    @Inject
    private MessageFacade messages;

    /**
     * Both listObjects and processPreviousWorkProperty call getCurrentSession on this factory, so
     * they run inside the transaction of the current request.
     */
    @Inject
    @Named("sessionFactory")
    private SessionFactory sessionFactory;

    /**
     * Фильтра объектов.
     */
    @Inject
    private Filters filterService;

    /**
     * Сервис доступа к параметру.
     */
    @Inject
    private AccessorHelper accessor;

    /**
     * Конвертер Fqn в MetaClassLite.
     */
    @Inject
    private FqnToMetaClassLiteConverter toMetaClassLite;

    /**
     * Shifts the requested window bounds in getLoadIntervalFilter.
     */
    @Inject
    DateUtil dateUtil;

    /**
     * Supplies the ID of the current time zone, used to express the present moment in that zone.
     */
    @Inject
    private TimeZoneUtils timeZoneUtils;

    @Inject
    DateIntervalHelper dateIntervalHelper;
    /**
     * Formats and parses the present moment as text in getLoadIntervalFilter.
     */
    @Inject
    private Formatters formatters;

    /**
     * A Spring StopWatch allows only one running task at a time, so every start here and in
     * listObjects is stopped before the next one begins. Both derived maps read the same grouped
     * works. For example, a resource with 12 matching works and a limit of 5 gets intervals built
     * from all 12, but only 5 works plus a show-more entry in its list.
     */
    @Override
    public GetGanttWorksResponse executeInTransaction(GetGanttWorksAction action, ExecutionContext context)
        throws DispatchException
    {
        GanttContentSettings settings = action.getSettings();
        WorkParams workParams = settings.getContent().getWorkParams();
        StopWatch sw = new StopWatch("GetGanttWorksActionHandler");
        // Runs the query and converts its rows; the "list objects" and "transform" timings are
        // recorded inside this call.
        HashMap<String, ArrayList<DtObject>> dtos = listObjects(action, sw);

        sw.start("work intervals");
        HashMap<String, ArrayList<Pair<Date, Date>>> workIntervals = createWorkIntervals(workParams, dtos);
        sw.stop();

        sw.start("works");
        HashMap<String, ArrayList<DtObject>> works = createWorks(settings, dtos);
        sw.stop();

        // prettyPrint is built only when debug logging is on.
        if(LOG.isDebugEnabled())
            LOG.debug("\n" + sw.prettyPrint());

        return new GetGanttWorksResponse(works, workIntervals);
    }

    /**
     * Возвращает запрос для поиска объектов работы.
     * @param action действие, вызванное на клиенте.
     * @return {@link HCriteria}
     */
    private HCriteria createCriteria(GetGanttWorksAction action)
    {
        // Builds the work query: selected columns, sort order, date-window condition and object
        // filters.
        GanttContentSettings settings = action.getSettings();
        WorkParams params = settings.getContent().getWorkParams();
        DtObject currentObject = settings.getCurrentObject();
        // The query source is the parent fqn computed over all selected work metaclasses, not the
        // single work metaclass, so one query covers every selected case.
        ClassFqn worksFqn = parentClassFqn(params);

        HCriteria criteria = HHelper.create().addSource(worksFqn.toString());

        // Column indices 0–5 are fixed (id, metaCaseId, title, start, end, resource id); transform
        // casts by these positions, so any change here must match it.
        criteria
            .addColumn(criteria.getProperty("id"))
            .addColumn(criteria.getProperty("metaCaseId"))
            .addColumn(criteria.getProperty("title"))
            .addColumn(criteria.getProperty(params.getStartDate()))
            .addColumn(criteria.getProperty(params.getEndDate()))
            .addColumn(criteria.getProperty(params.getResource() + ".id"));

        // When present, the deadline column takes index 6, which pushes the state column to index
        // 7.
        if(!StringUtilities.isEmpty(params.getDeadline()))
            criteria.addColumn(criteria.getProperty(params.getDeadline()));

        if(!StringUtilities.isEmpty(params.getStateColorPrs()))
            criteria.addColumn(criteria.getProperty("state"));

        // Rows come back in ascending order of start, then end, then title. getWorkIntervals
        // merges only against the last interval, so it depends on this start order, and
        // createWorks keeps the earliest works.
        criteria.addOrder(HOrder.asc(criteria.getProperty(params.getStartDate())))
            .addOrder(HOrder.asc(criteria.getProperty(params.getEndDate())))
            .addOrder(HOrder.asc(criteria.getProperty("title")));

        HCriterion loadIntervalCriterion = getLoadIntervalFilter(settings, criteria);
        criteria.add(loadIntervalCriterion);

        List<IObjectFilter> objectFilters = Lists.newArrayList();
        // Removed objects are always excluded, whatever other filters apply.
        objectFilters.add(ru.weldalix.core.shared.filters.Filters.eq("removed", Boolean.FALSE));

        // In this mode the current object from settings must be non-null, because its UUID is read
        // here.
        if(params.isLinkedWithCurrentObject())
            objectFilters.add(ru.weldalix.core.shared.filters.Filters.inAttribute(currentObject.getUUID(),
                params.getLinkedAttribute()));

        // An empty list of selected metaclasses adds no case restriction.
        if(!params.getWorkMetaClasses().isEmpty())
            objectFilters.add(ru.weldalix.core.shared.filters.Filters.fqnCases(params.getWorkMetaClasses()));

        MetaClass metaClass = metainfoService.getMetaClass(worksFqn);
        // The filter handler is built for the parent metaclass and adds its restrictions directly
        // to the same criteria.
        RuntimeHandler hd = filterService.createHandler(metaClass, objectFilters);
        hd.applyToCriteria(criteria);

        return criteria;
    }

    /**
     * Возвращает построенные по списку работ интервалы
     * @param params параметры работ наобходимые для конвертации
     * @param dtos список работ
     * @return Построенные интервалы
     */
    private HashMap<String, ArrayList<Pair<Date, Date>>> createWorkIntervals(WorkParams params,
        HashMap<String, ArrayList<DtObject>> dtos)
    {
        // Produces exactly one interval list for each resource key in dtos, including the
        // no-resource key.
        HashMap<String, ArrayList<Pair<Date, Date>>> result = Maps.newHashMap();
        for(Map.Entry<String, ArrayList<DtObject>> entry : dtos.entrySet())
        {
            String resourceUUID = entry.getKey();
            ArrayList<DtObject> works = entry.getValue();
            result.put(resourceUUID, getWorkIntervals(params, works));
        }
        return result;
    }

    /**
     * Возвращает работы сгрупированные по ресурсам
     * @param settings сеттингс с настройками
     * @param dtos список с работами
     * @return Список работ сгруппированный по ресурсам
     */
    private HashMap<String, ArrayList<DtObject>> createWorks(GanttContentSettings settings,
        HashMap<String, ArrayList<DtObject>> dtos)
    {
        HashMap<String, ArrayList<DtObject>> result = Maps.newHashMap();
        for(Map.Entry<String, ArrayList<DtObject>> entry : dtos.entrySet())
        {
            String resourceUUID = entry.getKey();
            ArrayList<DtObject> works = entry.getValue();
            // Per-resource limit from settings. Taking the minimum keeps subList within bounds: 12
            // works with a limit of 5 gives 5, and 3 works with a limit of 5 gives 3.
            int responseSize = Math.min(works.size(), settings.getWorks(resourceUUID));
            // subList is a view, so it is copied; otherwise appending the show-more entry below
            // would also change the list held in dtos.
            ArrayList<DtObject> responseWorks = Lists.newArrayList(works.subList(0, responseSize));
            // Runs before the show-more entry is appended, so that entry is never sent to the ID
            // lookup.
            processPreviousWorkProperty(settings, responseWorks);

            // последней добавляем ссылку Показать еще
            if(responseWorks.size() < works.size())
            {
                // The show-more entry is added only when works were cut off.
                responseWorks.add(getShowMoreDto(settings, resourceUUID));
            }
            result.put(resourceUUID, responseWorks);
        }
        return result;
    }

    /**
     * Возвращает условие попадания работы в загружаемый интервал дат.
     * @param settings настройки контента
     * @param criteria запрос, для которого строится условие
     * @return условие фильтрации
     */
    private HCriterion getLoadIntervalFilter(GanttContentSettings settings, HCriteria criteria)
    {
        WorkParams params = settings.getContent().getWorkParams();
        // Formats the present moment in the current time zone at minute precision and parses it
        // back, giving a Date whose wall-clock value matches that zone.
        Date dateTimeZone = formatters.strToDateTime(
            formatters.formatDateTime(
                new Date(),
                timeZoneUtils.getCurrentTimeZone().getID(),
                "dd.MM.yyyy HH:mm"));

        // The offset in minutes of the start date's JVM zone minus the offset carried in settings.
        // For example, -180 and -300 give 120 minutes, which is added to both bounds.
        int timezoneOffsetDiff = settings.getStartDate().getTimezoneOffset() - settings.getTimezoneOffset();

        Date startDate = dateUtil.addMinutes(
                            dateUtil.getDateWitTimeDifference(DateUtil.copyDate(settings.getStartDate()), dateTimeZone), timezoneOffsetDiff);

        Date endDate = dateUtil.addMinutes(
            dateUtil.getDateWitTimeDifference(DateUtil.copyDate(settings.getEndDate()), dateTimeZone), timezoneOffsetDiff);

        Pair<Date, Date> interval = Pair.create(startDate, endDate);

        Attribute attrStart = findAttribute(params.getStartDate(), params);
        Attribute attrEnd = findAttribute(params.getEndDate(), params);

        // Both date attributes must resolve through findAttribute; otherwise the whole request
        // fails with IllegalArgumentException.
        if(attrStart == null || attrEnd == null)
            throw new IllegalArgumentException("Unknown work date attribute: " + params.getStartDate() + ", "
                + params.getEndDate());

        boolean endJustDate = false;

        // A type code of "date" means the end value has no time part. The end is then pushed
        // forward by 86399 seconds so that a work ending on a day still counts up to 23:59:59 of
        // that day.
        if(attrEnd.getType().getCode().equalsIgnoreCase("date"))
        {
            endJustDate = true;
        }

        List<HCriterion> criterions = Lists.newArrayList();
        String aliasStartWork = "cast(" + criteria.getSource().getAlias() + "." + params.getStartDate() + " as timestamp)";
        String aliasEndWork = "cast(" + criteria.getAlias() + "." + params.getEndDate() + " as timestamp)";

        if(endJustDate)
        {
            // Each database gets its own addition syntax: MSSQL adds 86,399,000 ms with addms,
            // Oracle adds 86399/86400 of a day, and PostgreSQL adds the literal '86399'. If no
            // branch matches, the end expression is left unchanged.
            if(DDLTool.isMSSQL())
                aliasEndWork = "addms(" + DAY_WITHOUT_ONE_SECOND_IN_SECONDS * 1000 + ", " + aliasEndWork + ")";

            if(DDLTool.isOracle())
                aliasEndWork = aliasEndWork + " + to_char(" + DAY_WITHOUT_ONE_SECOND_IN_DAYS +", NLS_NUMERIC_CHARACTERS = ',.')";

            if(DDLTool.isPostgres())
                aliasEndWork = aliasEndWork + " + '" + DAY_WITHOUT_ONE_SECOND_IN_SECONDS + "'";
        }

        HColumn startColumn = new HColumnImpl(aliasStartWork);
        HColumn endColumn = new HColumnImpl(aliasEndWork);
        // A work matches when any of four alternatives holds: its start lies in the window; its
        // end lies in the window; it starts before the window (or has no start) and ends after it
        // (or has no end); or both dates are set and the end is before the start. For example, a
        // window of 1–10 keeps a work of 0–20 through the third alternative.
        criterions.add(getDateIntervalFiltrationCriterion(startColumn, interval.getLeft(), interval.getRight()));
        criterions.add(getDateIntervalFiltrationCriterion(endColumn, interval.getLeft(), interval.getRight()));

        HCriterion firstOrCriterion = HRestrictions.or
            (
                getDateIntervalFiltrationCriterion(startColumn, null, interval.getLeft()),
                HRestrictions.isNull(startColumn)
            );

        HCriterion secondOrCriterion = HRestrictions.or
            (
                getDateIntervalFiltrationCriterion(endColumn, interval.getRight(), null),
                HRestrictions.isNull(endColumn)
            );

        criterions.add(HRestrictions.and(firstOrCriterion, secondOrCriterion));

        criterions.add(HRestrictions.and
            (
                HRestrictions.isNotNull(startColumn),
                HRestrictions.isNotNull(endColumn),
                HRestrictions.ltProperty(endColumn, startColumn)
            ));

        return HRestrictions.or(criterions);
    }

    /**
     * Возвращает условие попадания значения колонки в интервал; незаданная граница не ограничивает интервал.
     * @param column колонка
     * @param left начало интервала
     * @param right конец интервала
     * @return условие фильтрации
     */
    private HCriterion getDateIntervalFiltrationCriterion(HColumn column, Date left, Date right)
    {
        // A missing bound leaves that side open. When both are missing, the result matches
        // nothing, so in getLoadIntervalFilter only the accompanying isNull check would remain.
        if(left != null && right != null)
            return HRestrictions.between(column, left, right);
        else if(left != null && right == null)
            return HRestrictions.ge(column, left);
        else if(left == null && right != null)
            return HRestrictions.le(column, right);
        else
            return HRestrictions.alwaysFalse();
    }

    /**
     * Возвращает особый ДТО для ссылки по которой можно показать остальные работы ресурса
     * @return DtObject
     */
    private DtObject getShowMoreDto(GanttContentSettings settings, String resource)
    {
        // The fixed UUID "showMoreWorks" sets this entry apart from real works. The resource
        // attribute tells the client which resource to expand.
        SimpleDtObject dto = new SimpleDtObject("showMoreWorks", messages.getMessage("ShowMoreWorks"));

        String resourceAttribute = settings.getContent().getWorkParams().getResource();
        dto.setProperty(resourceAttribute, resource);
        return dto;
    }

    /**
     * Получает интервалы работ
     * @param params параметры работ
     * @param works список работ из которых получаются интервалы
     * @return интервалы работ
     */
    private ArrayList<Pair<Date, Date>> getWorkIntervals(WorkParams params, List<DtObject> works)
    {
        // Merges works in start order into intervals that do not overlap. For example, works 1–3,
        // 2–5 and 7–8 give [1–5] and [7–8].
        ArrayList<Pair<Date, Date>> result = Lists.newArrayList();
        for(DtObject dto : works)
        {
            Date start = (Date)dto.getProperty(params.getStartDate());
            Date end = (Date)dto.getProperty(params.getEndDate());

            // Both attributes are looked up through metainfo again for every work. If one is
            // missing, its value is treated as a date with time.
            Attribute attrStart = findAttribute(params.getStartDate(), params);
            Attribute attrEnd = findAttribute(params.getEndDate(), params);

            boolean startJustDate = false;
            boolean endJustDate = false;

            if(attrStart != null && attrStart.getType().getCode().equalsIgnoreCase("date"))
            {
                startJustDate = true;
            }

            if(attrEnd != null && attrEnd.getType().getCode().equalsIgnoreCase("date"))
            {
                endJustDate = true;
            }

            // Skips works missing either date. It also skips a date-only start with a datetime end
            // when start ≥ end, a datetime start with a date-only end when start ≥ end + 86399 s,
            // and two date-only values when start > end. Two datetime values are never skipped
            // here.
            if( (start == null || end == null) || (start.getTime() >= end.getTime() && startJustDate && !endJustDate)
                    || (start.getTime() >= end.getTime() + DAY_WITHOUT_ONE_SECOND_IN_SECONDS * 1000 && !startJustDate && endJustDate)
                    || (start.getTime() > end.getTime() && startJustDate && endJustDate))
                continue;

            Pair<Date, Date> last = result.isEmpty() ? null : result.get(result.size() - 1);

            // A start at or before the last end extends that interval in place through setRight;
            // the end never moves backward because max is used.
            if(last != null && leDate(start, last.getRight()))
            {
                last.setRight(max(end, last.getRight()));
            }
            else
            {
                result.add(Pair.create(start, end));
            }
        }
        return result;
    }

    /**
     * Поиск атрибута по коду
     * @param code код аттрибута
     * @param params параметры работ
     * @return Метаинфа аттрибута
     */
    private Attribute findAttribute(String code, WorkParams params)
    {
        // Looks the code up first in the main work metaclass. If that lookup throws, it checks
        // each selected metaclass, and the last one that has the attribute wins. Returns null when
        // none has it.
        MetaClass metaClass = metainfoService.getMetaClass(params.getWorkMetaClass());
        Attribute result = null;
        try
        {
            result = metaClass.getAttribute(code);
        }
        catch(ClassMetainfoServiceException ex)
        {
            for(ClassFqn fqn : params.getWorkMetaClasses())
            {
                MetaClass mc = metainfoService.getMetaClass(fqn);
                Attribute probe = null;
                try
                {
                    probe = mc.getAttribute(code);
                }
                catch(ClassMetainfoServiceException e)
                {
                    continue;
                }

                // будем использовать any old, потому что они все в идеале одинаковые.
                if(probe != null)
                    result = probe;
            }
        }
        return result;
    }

    /**
     * Является ли первая дата меньшей или же равной
     * @param d1 первая дата
     * @param d2 вторая дата
     * @return флаг
     */
    private boolean leDate(Date d1, Date d2)
    {
        // max returns a Date equal to the later of the two, so comparing it with d2 means d1 ≤ d2.
        // For example, 5 and 7 give 7, which equals d2, so the result is true; equal dates also
        // give true.
        return ObjectUtils.equals(max(d1, d2), d2);
    }

    /**
     * Возвращает преобразованный результат запроса в список.
     * @param action действие клиента.
     * @return список данных.
     */
    @SuppressWarnings({"unchecked", "null"})
    private HashMap<String, ArrayList<DtObject>> listObjects(GetGanttWorksAction action, StopWatch sw)
    {
        // The query is cacheable in the Hibernate cache region "ganttDataCache", so repeated
        // identical requests may be served from that region.
        Query query = createCriteria(action).createQuery(sessionFactory.getCurrentSession());
        query.setCacheable(true);
        query.setCacheRegion("ganttDataCache");
        sw.start("list objects");
        LOG.info("query" + query.getQueryString());
        List<Object> objs = query.list();
        sw.stop();
        // The finally block stops the "transform" task after transform returns or throws, so that
        // timing covers only the conversion.
        try
        {
            sw.start("transform");
            return transform(action, objs);
        }
        finally
        {
            sw.stop();
        }
    }

    /**
     * Возвращает максимальную из двух дат.
     * @param d1 дата 1.
     * @param d2 дата 2.
     * @return максимальное значение.
     */
    private Date max(Date d1, Date d2)
    {
        // Returns null if either date is null; otherwise a new Date holding the later time.
        return (d1 == null || d2 == null) ? null : new Date(Math.max(d1.getTime(), d2.getTime()));
    }

    /**
     * Возвращает головной fqn для работ.
     * @param params параметры работы.
     * @return не null fqn.
     */
    private ClassFqn parentClassFqn(WorkParams params)
    {
        // Computes the common parent fqn from the main work metaclass, the selected metaclasses
        // and the descendants of the main metaclass converted to lite form; the raw Function cast
        // adapts the converter for map.
        return GanttUtils.calcParentFqn(
            params.getWorkMetaClass(),
            params.getWorkMetaClasses(),
            FunctionalIterables.make(metainfoService.getMetaClassDescendants(params.getWorkMetaClass(), true))
                .map((Function)toMetaClassLite)
                .toList());
    }

    /**
     * Подготовка свойств объектов, которые хранят предыдущую работу
     * @param settings - сеттингс для поиска объектов
     * @param objects - объекты для заполнения
     */
    private void processPreviousWorkProperty(GanttContentSettings settings, ArrayList<DtObject> objects)
    {
        WorkParams params = settings.getContent().getWorkParams();
        String previous = params.getPreviousWork();
        // Does nothing when no previous-work attribute is configured or the list is empty.
        if(StringUtilities.isEmpty(previous) || objects.isEmpty())
            return;

        // Numeric IDs are extracted from the DTO UUIDs, and the full entities of the work
        // metaclass are loaded with an IN query. The DTOs are indexed by UUID so each loaded
        // object can find its DTO.
        Collection<Long> ids = Collections2.transform(objects, UuidHelper.ID_EXTRACTOR);
        HCriteria criteria = HHelper.create(params.getWorkMetaClass());
        criteria.add(HRestrictions.in(criteria.getProperty("id"), ids));
        Query query = criteria.createQuery(sessionFactory.getCurrentSession());
        Map<String, DtObject> map = CollectionUtils.index(objects, (Function)CommonUtils.UUIDExtractor.INSTANCE);
        List<IUUIDIdentifiable> objs = query.list();
        for(IUUIDIdentifiable obj : objs)
        {
            // The previous-work value is read without permission checks, turned into a collection
            // and stored on the DTO as a list of UUID strings.
            Collection<IUUIDIdentifiable> value = CollectionUtils.asCollection(
                accessor.getAttributeValueWithoutPermission(obj, previous));
            ArrayList<String> uuids = Lists.newArrayList(CommonUtils.extractUuids(value));
            // Assumes every loaded object's UUID matches one of the DTOs passed in.
            map.get(obj.getUUID()).setProperty(previous, uuids);
        }
    }

    /**
     * Конвертирует полученный список работ
     * @param action действие клиента
     * @param objs результат запроса
     * @return список работ
     */
    private HashMap<String, ArrayList<DtObject>> transform(GetGanttWorksAction action, List<Object> objs)
    {
        GanttContentSettings settings = action.getSettings();
        WorkParams params = settings.getContent().getWorkParams();
        ClassFqn worksFqn = params.getWorkMetaClass();
        ClassFqn resourceFqn = settings.getContent().getResourceParams().getResourceMetaClass();
        HashMap<String, ArrayList<DtObject>> result = Maps.newHashMap();

        for(Object obj : objs)
        {
            // Each row is an Object[] in the column order set by createCriteria.
            Object[] array = (Object[])obj;
            // The UUID is built from the numeric ID and the work metaclass ID; the row's own case
            // comes from metaCaseId.
            String uuid = UuidHelper.toUuid((Long)array[0], worksFqn.getId());
            ClassFqn fqn = ClassFqn.parse(worksFqn.getId(), (String)array[1]);
            String title = (String)array[2];
            Date startDate = (Date)array[3];
            Date endDate = (Date)array[4];
            Long resourceId = (Long)array[5];

            String stateCode = null;
            Date deadline = null;
            boolean hasDeadline = false;
            boolean hasState = false;

            if(!StringUtilities.isEmpty(params.getDeadline()))
                hasDeadline = true;

            if(!StringUtilities.isEmpty(params.getStateColorPrs()))
                hasState = true;

            // Optional columns follow the fixed six: the deadline is at 6, and the state is at 7
            // when a deadline exists or at 6 otherwise. The length checks leave a value null when
            // the row is shorter.
            if(hasDeadline && hasState)
            {
                deadline = array.length >= 7 ? (Date)array[6] : null;
                stateCode = array.length >= 8 ? (String)array[7] : null;
            }
            else if(hasDeadline && !hasState)
                deadline = array.length >= 7 ? (Date)array[6] : null;
            else if(!hasDeadline && hasState)
                stateCode = array.length >= 7 ? (String)array[6] : null;

            // Works without a resource are grouped under the key "withoutResourceUuid".
            String resourceUUID = resourceId == null ? "withoutResourceUuid" :
                    UuidHelper.toUuid(resourceId, resourceFqn.getId());

            SimpleDtObject dto = new SimpleDtObject(uuid, title, fqn);
            dto.setProperty(params.getStartDate(), startDate);
            dto.setProperty(params.getEndDate(), endDate);
            dto.setProperty(params.getResource(), resourceUUID);

            if(deadline != null)
                dto.setProperty(params.getDeadline(), deadline);

            // The state colour comes from the workflow of the row's own metaclass. If the state or
            // its colour is missing, the property is set to null; if the state code is empty, the
            // property is not set at all.
            if(!StringUtilities.isEmpty(stateCode))
            {
                State state = metainfoService.getMetaClass(fqn).getWorkflow().getState(stateCode);
                if(state != null && state.getColor() != null)
                    dto.setProperty(params.getStateColorPrs(), state.getColor().getString());
                else
                    dto.setProperty(params.getStateColorPrs(), null);
            }

            // Works are added per resource in query order, keeping the start ordering that
            // getWorkIntervals and createWorks rely on.
            if(!result.containsKey(resourceUUID))
                result.put(resourceUUID, Lists.<DtObject> newArrayList());

            result.get(resourceUUID).add(dto);
        }
        return result;
    }
}
