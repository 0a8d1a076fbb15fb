/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the loaded card.
 */
package ru.weldalix.example.shared;

import java.util.ArrayList;
import java.util.HashMap;

import net.customware.gwt.dispatch.shared.Result;

import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

public class GetCardResult implements Result
{
    private DtObject object;
    private ArrayList<Content> contents;
    private HashMap<String, Boolean> permissions;
    private ArrayList<MetaClass> metaClasses;

    public GetCardResult()
    {
    }

    public GetCardResult(DtObject object, ArrayList<Content> contents, HashMap<String, Boolean> permissions,
            ArrayList<MetaClass> metaClasses)
    {
        this.object = object;
        this.contents = contents;
        this.permissions = permissions;
        this.metaClasses = metaClasses;
    }

    public ArrayList<Content> getContents()
    {
        return contents;
    }

    public ArrayList<MetaClass> getMetaClasses()
    {
        return metaClasses;
    }

    public DtObject getObject()
    {
        return object;
    }

    /**
     * "uuid контента:право" - есть ли право
     */
    public HashMap<String, Boolean> getPermissions()
    {
        return permissions;
    }
}
