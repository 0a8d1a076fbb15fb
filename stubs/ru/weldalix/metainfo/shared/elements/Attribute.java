/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import java.io.Serializable;

import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.HasCode;
import ru.weldalix.core.shared.ITitled;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Атрибут класса
 */
public class Attribute implements IsSerializable, Serializable, ITitled, HasCode
{
    private String code;
    private String title;
    private AttributeType type;
    private boolean editable = true;
    private boolean computable;
    private ClassFqn metaClassFqn;

    public Attribute()
    {
    }

    public Attribute(ClassFqn metaClassFqn, String code, String title, AttributeType type)
    {
        this.metaClassFqn = metaClassFqn;
        this.code = code;
        this.title = title;
        this.type = type;
    }

    public String getCode()
    {
        return code;
    }

    public ClassFqn getMetaClassFqn()
    {
        return metaClassFqn;
    }

    public String getTitle()
    {
        return title;
    }

    public AttributeType getType()
    {
        return type;
    }

    /**
     * Вычислимый атрибут: значение не хранится, а вычисляется (в примере таких нет)
     */
    public boolean isComputable()
    {
        return computable;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public Attribute setEditable(boolean editable)
    {
        this.editable = editable;
        return this;
    }
}
