/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared;

import java.io.Serializable;

import com.google.common.base.Function;
import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.utils.ObjectUtils;

/**
 * Идентификатор класса или типа (case): строковая форма "id" или "id$case"
 */
public class ClassFqn implements IsSerializable, Serializable, Comparable<ClassFqn>
{
    public static final String DELIMITER = "$";

    public static final Function<ClassFqn, String> ID_EXTRACTOR = new Function<ClassFqn, String>()
    {
        @Override
        public String apply(ClassFqn input)
        {
            return input.getId();
        }
    };

    public static final Function<String, ClassFqn> FROM_STRING_CONVERTER = new Function<String, ClassFqn>()
    {
        @Override
        public ClassFqn apply(String input)
        {
            return parse(input);
        }
    };

    public static final Function<ClassFqn, String> TO_STRING_CONVERTER = new Function<ClassFqn, String>()
    {
        @Override
        public String apply(ClassFqn input)
        {
            return input.toString();
        }
    };

    public static ClassFqn parse(String fqn)
    {
        int index = fqn.indexOf(DELIMITER);
        return index < 0 ? new ClassFqn(fqn, null) : new ClassFqn(fqn.substring(0, index), fqn.substring(index + 1));
    }

    public static ClassFqn parse(String id, String caseId)
    {
        return new ClassFqn(id, caseId == null || caseId.isEmpty() ? null : caseId);
    }

    /**
     * null для пустой строки или null
     */
    public static ClassFqn parseNullSafe(String fqn)
    {
        return fqn == null || fqn.isEmpty() ? null : parse(fqn);
    }

    private String id;
    private String caseId;

    public ClassFqn()
    {
    }

    private ClassFqn(String id, String caseId)
    {
        this.id = id;
        this.caseId = caseId;
    }

    public String asString()
    {
        return toString();
    }

    @Override
    public int compareTo(ClassFqn o)
    {
        return toString().compareTo(o.toString());
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ClassFqn && ObjectUtils.equals(id, ((ClassFqn)obj).id)
               && ObjectUtils.equals(caseId, ((ClassFqn)obj).caseId);
    }

    public ClassFqn fqnOfClass()
    {
        return new ClassFqn(id, null);
    }

    public String getCase()
    {
        return caseId;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    public boolean isCase()
    {
        return caseId != null;
    }

    public boolean isClass()
    {
        return caseId == null;
    }

    /**
     * Является ли fqn этим классом или типом этого класса (этот fqn - класс)
     */
    public boolean isClassOf(ClassFqn fqn)
    {
        return fqn != null && isClass() && ObjectUtils.equals(id, fqn.id);
    }

    /**
     * Относятся ли оба fqn к одному классу
     */
    public boolean isSomeClass(ClassFqn fqn)
    {
        return fqn != null && ObjectUtils.equals(id, fqn.id);
    }

    @Override
    public String toString()
    {
        return caseId == null ? id : id + DELIMITER + caseId;
    }
}
