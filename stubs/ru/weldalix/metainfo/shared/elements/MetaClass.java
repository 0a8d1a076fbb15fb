/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.wf.Workflow;

/**
 * Полное описание класса: атрибуты, группы атрибутов, жизненный цикл
 */
public class MetaClass extends MetaClassLite
{
    private LinkedHashMap<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
    private LinkedHashMap<String, AttributeGroup> attributeGroups = new LinkedHashMap<String, AttributeGroup>();
    private Workflow workflow = new Workflow();

    public MetaClass()
    {
    }

    public MetaClass(ClassFqn fqn, ClassFqn parent, String title)
    {
        super(fqn, parent, title);
    }

    public MetaClass addAttribute(Attribute attribute)
    {
        attributes.put(attribute.getCode(), attribute);
        return this;
    }

    public MetaClass addAttributeGroup(AttributeGroup group)
    {
        attributeGroups.put(group.getCode(), group);
        return this;
    }

    /**
     * Атрибут по коду или null, если его нет
     */
    public Attribute getAttribute(String code)
    {
        return attributes.get(code);
    }

    public List<String> getAttributeCodes()
    {
        return new ArrayList<String>(attributes.keySet());
    }

    public AttributeGroup getAttributeGroup(String code)
    {
        return attributeGroups.get(code);
    }

    public List<String> getAttributeGroupCodes()
    {
        return new ArrayList<String>(attributeGroups.keySet());
    }

    public Collection<AttributeGroup> getAttributeGroups()
    {
        return attributeGroups.values();
    }

    public Collection<Attribute> getAttributes()
    {
        return attributes.values();
    }

    public Workflow getWorkflow()
    {
        return workflow;
    }

    /**
     * Есть ли у класса жизненный цикл (статусы)
     */
    public boolean isHasWorkflow()
    {
        return !workflow.getStates().isEmpty();
    }

    public boolean hasAttribute(String code)
    {
        return attributes.containsKey(code);
    }
}
