/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.criteria.DtoCriteria;

/**
 * Объекты класса по условиям
 */
public class GetDtObjectListAction implements Action<GetDtObjectListResponse>
{
    private DtoCriteria criteria;

    public GetDtObjectListAction()
    {
    }

    public GetDtObjectListAction(DtoCriteria criteria)
    {
        this.criteria = criteria;
    }

    public DtoCriteria getCriteria()
    {
        return criteria;
    }
}
