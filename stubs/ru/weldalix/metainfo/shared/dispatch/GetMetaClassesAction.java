/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.dispatch;

import java.util.ArrayList;
import java.util.List;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dispatch.SimpleResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

/**
 * Метаинформация классов: полная (FULL) или облегченная (LITE) по fqn, потомки класса (DESCENDANTS), классы без
 * типов (NOT_SYSTEM)
 */
public class GetMetaClassesAction implements Action<SimpleResult<ArrayList<MetaClassLite>>>
{
    public enum Kind
    {
        FULL, LITE, DESCENDANTS, NOT_SYSTEM
    }

    private Kind kind;
    private ArrayList<ClassFqn> fqns;
    private boolean includeSelf;

    public GetMetaClassesAction()
    {
    }

    public GetMetaClassesAction(Kind kind, List<ClassFqn> fqns, boolean includeSelf)
    {
        this.kind = kind;
        this.fqns = new ArrayList<ClassFqn>(fqns);
        this.includeSelf = includeSelf;
    }

    public List<ClassFqn> getFqns()
    {
        return fqns;
    }

    public Kind getKind()
    {
        return kind;
    }

    public boolean isIncludeSelf()
    {
        return includeSelf;
    }
}
