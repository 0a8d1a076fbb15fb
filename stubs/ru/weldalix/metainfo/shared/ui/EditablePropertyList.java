/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Контент "Параметры объекта": атрибуты группы, доступные для изменения
 */
public class EditablePropertyList extends Content
{
    private String attributeGroup;

    public String getAttributeGroup()
    {
        return attributeGroup;
    }

    public void setAttributeGroup(String attributeGroup)
    {
        this.attributeGroup = attributeGroup;
    }
}
