/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.weldalix.metainfo.shared.elements.MetaClassLite;

/**
 * Иерархия классов, построенная по родителям переданных классов
 */
public class ClassFqnHierarchy
{
    private final List<MetaClassLite> classes;

    public ClassFqnHierarchy(Collection<? extends MetaClassLite> classes)
    {
        this.classes = new ArrayList<MetaClassLite>(classes);
    }

    /**
     * Предки fqn от самого общего к fqn (fqn последним, если includeSelf); onlyKnown - только классы иерархии
     */
    public List<ClassFqn> getAncestors(ClassFqn fqn, boolean includeSelf, boolean onlyKnown)
    {
        LinkedList<ClassFqn> result = new LinkedList<ClassFqn>();
        if (includeSelf)
        {
            result.add(fqn);
        }
        for (ClassFqn parent = parentOf(fqn); parent != null; parent = parentOf(parent))
        {
            result.addFirst(parent);
        }
        if (fqn.isCase() && !result.contains(fqn.fqnOfClass()) && !onlyKnown)
        {
            result.addFirst(fqn.fqnOfClass());
        }
        return result;
    }

    /**
     * Потомки fqn в глубину (fqn первым, если includeSelf)
     */
    public Iterator<ClassFqn> descendantsIterator(ClassFqn fqn, boolean includeSelf)
    {
        List<ClassFqn> result = new ArrayList<ClassFqn>();
        if (includeSelf)
        {
            result.add(fqn);
        }
        addDescendants(fqn, result);
        return result.iterator();
    }

    private void addDescendants(ClassFqn fqn, List<ClassFqn> result)
    {
        for (MetaClassLite mc : classes)
        {
            if (fqn.equals(mc.getParent()))
            {
                result.add(mc.getFqn());
                addDescendants(mc.getFqn(), result);
            }
        }
    }

    private ClassFqn parentOf(ClassFqn fqn)
    {
        for (MetaClassLite mc : classes)
        {
            if (fqn.equals(mc.getFqn()))
            {
                return mc.getParent();
            }
        }
        return null;
    }
}
