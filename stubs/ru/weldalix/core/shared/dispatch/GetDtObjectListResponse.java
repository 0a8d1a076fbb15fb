/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dispatch;

import java.util.ArrayList;
import java.util.List;

import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.core.shared.dto.DtObject;

/**
 * Список объектов
 */
public class GetDtObjectListResponse implements Result
{
    private ArrayList<DtObject> objects;

    public GetDtObjectListResponse()
    {
    }

    public GetDtObjectListResponse(List<DtObject> objects)
    {
        this.objects = new ArrayList<DtObject>(objects);
    }

    public List<DtObject> getObjects()
    {
        return objects;
    }
}
