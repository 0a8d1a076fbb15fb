/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.filters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import ru.weldalix.core.server.hquery.HCriteria;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.server.hquery.HRestrictions;
import ru.weldalix.core.shared.filters.Filters.EqFilter;
import ru.weldalix.core.shared.filters.Filters.FqnCasesFilter;
import ru.weldalix.core.shared.filters.Filters.InAttributeFilter;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.filters.IObjectFilter;
import ru.weldalix.core.shared.utils.UuidHelper;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;

/**
 * Накладывает условия ru.weldalix.core.shared.filters.Filters на запрос объектов класса
 */
@Component
public class Filters
{
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private IPrefixObjectLoaderService loader;

    public RuntimeHandler createHandler(MetaClass metaClass, final List<IObjectFilter> filters)
    {
        return new RuntimeHandler()
        {
            @Override
            public void applyToCriteria(HCriteria criteria)
            {
                for (IObjectFilter filter : filters)
                {
                    if (filter instanceof EqFilter)
                    {
                        applyEq(criteria, (EqFilter)filter);
                    }
                    else if (filter instanceof InAttributeFilter)
                    {
                        applyInAttribute(criteria, (InAttributeFilter)filter);
                    }
                    else if (filter instanceof FqnCasesFilter)
                    {
                        applyCases(criteria, (FqnCasesFilter)filter);
                    }
                }
            }
        };
    }

    private void applyCases(HCriteria criteria, FqnCasesFilter filter)
    {
        List<String> cases = new ArrayList<String>();
        for (ClassFqn fqn : filter.cases)
        {
            if (fqn.isClass())
            {
                return;
            }
            cases.add(fqn.getCase());
        }
        criteria.add(HRestrictions.in(criteria.getProperty("metaCaseId"), cases));
    }

    private void applyEq(HCriteria criteria, EqFilter filter)
    {
        if ("UUID".equals(filter.attribute))
        {
            criteria.add(HRestrictions.eq(criteria.getProperty("id"), UuidHelper.toId((String)filter.value)));
        }
        else
        {
            criteria.add(HRestrictions.eq(criteria.getProperty(filter.attribute), filter.value));
        }
    }

    /**
     * Объекты, лежащие в атрибуте объекта: для обратной ссылки - по прямому атрибуту, иначе - подзапросом
     */
    private void applyInAttribute(HCriteria criteria, InAttributeFilter filter)
    {
        ClassFqn ownerFqn = ((IHasMetaInfo)loader.get(filter.uuid)).getMetaClass();
        Attribute attribute = metainfoService.getMetaClass(ownerFqn).getAttribute(filter.attribute);
        Long ownerId = UuidHelper.toId(filter.uuid);
        if ("backBOLinks".equals(attribute.getType().getCode()))
        {
            criteria.add(HRestrictions.eq(criteria.getProperty((String)attribute.getType().getProperty("backLinkAttr") + ".id"),
                    ownerId));
        }
        else
        {
            criteria.add(HRestrictions.sql(criteria.getAlias() + ".id in (select linked.id from "
                                           + ownerFqn.getId() + " owner join owner." + filter.attribute
                                           + " linked where owner.id = ?)", ownerId));
        }
    }
}
