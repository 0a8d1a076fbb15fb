/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import java.io.Serializable;

import com.google.common.base.Function;
import com.google.gwt.user.client.rpc.IsSerializable;

import ru.weldalix.core.shared.ITitled;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Облегченное описание класса: fqn, родитель, название, активность
 */
public class MetaClassLite implements IsSerializable, Serializable, ITitled
{
    public static final Function<MetaClassLite, ClassFqn> FQN_EXTRACTOR = new Function<MetaClassLite, ClassFqn>()
    {
        @Override
        public ClassFqn apply(MetaClassLite input)
        {
            return input.getFqn();
        }
    };

    private ClassFqn fqn;
    private ClassFqn parent;
    private String title;
    private boolean active = true;

    public MetaClassLite()
    {
    }

    public MetaClassLite(ClassFqn fqn, ClassFqn parent, String title)
    {
        this.fqn = fqn;
        this.parent = parent;
        this.title = title;
    }

    public ClassFqn getFqn()
    {
        return fqn;
    }

    public ClassFqn getParent()
    {
        return parent;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
