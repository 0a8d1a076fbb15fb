/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ClassFqnHierarchy;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Метаинформация классов и типов
 */
@Component
public class MetainfoService
{
    private final LinkedHashMap<ClassFqn, MetaClass> metaClasses = new LinkedHashMap<ClassFqn, MetaClass>();
    private final Map<ClassFqn, Form> forms = new HashMap<ClassFqn, Form>();

    public void addMetaClass(MetaClass metaClass)
    {
        metaClasses.put(metaClass.getFqn(), metaClass);
    }

    public ClassFqn getClassFqn(Object object)
    {
        return ((IHasMetaInfo)object).getMetaClass();
    }

    public MetaClass getMetaClass(ClassFqn fqn)
    {
        MetaClass metaClass = fqn == null ? null : metaClasses.get(fqn);
        if (metaClass == null)
        {
            throw new ClassMetainfoServiceException("Класс не найден: " + fqn);
        }
        return metaClass;
    }

    public Collection<ClassFqn> getMetaClassDescendants(ClassFqn fqn, boolean includeSelf)
    {
        List<ClassFqn> result = new ArrayList<ClassFqn>();
        if (fqn == null || !metaClasses.containsKey(fqn))
        {
            return result;
        }
        Iterator<ClassFqn> it = new ClassFqnHierarchy(metaClasses.values()).descendantsIterator(fqn, includeSelf);
        while (it.hasNext())
        {
            result.add(it.next());
        }
        return result;
    }

    /**
     * Форма карточки класса
     */
    public Form getForm(ClassFqn fqn)
    {
        return forms.get(fqn);
    }

    public Collection<MetaClass> getMetaClasses()
    {
        return metaClasses.values();
    }

    public void setForm(ClassFqn fqn, Form form)
    {
        forms.put(fqn, form);
    }
}
