/*
 * Defines the contract shared by the Gantt content property creators. Each creator is given a
 * GanttContent and UIContext through init, validates its fields, and writes the edited values back
 * through fillContent. The Properties enum names the individual settings, and clearAfter takes and
 * returns one of these names.
 */
package ru.weldalix.workload.client.admin.content.gantt.props;

import com.google.gwt.user.client.ui.IsWidget;

import ru.weldalix.core.client.IFormPropertiesCreator;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

public interface GanttContentPropertiesCreator extends IFormPropertiesCreator
{
    //
    // Properties enumeration
    //
    public enum Properties
    {
        Caption,
        ShowCaption,
        Scale,
        ServiTime,

        WorkLinkedWithCurrentObject,
        WorkLinkedAttribute,
        WorkMetaClass,
        WorkMetaClasses,
        StartDate,
        EndDate,
        Deadline,
        PreviousWork,
        WorkAttributeGroup,
        StateColorPrs,

        Resource,

        ResourceLinkedWithCurrentObject,
        ResourceIsCurrentObject,
        ResourceLinkedAttribute,
        ResourceMetaClass,
        ResourceMetaClasses,
        ResourceAttributeGroup,

        Default
    }

    public Properties clearAfter(final IsWidget field, final Properties order);
    void fillContent(GanttContent content);
    /**
     * Must be called before the properties are bound, because implementations such as
     * GeneralPropertiesCreator read the stored content inside their bind methods.
     */
    void init(GanttContent content, UIContext ctx);
    void refresh();
    boolean validate();
}
