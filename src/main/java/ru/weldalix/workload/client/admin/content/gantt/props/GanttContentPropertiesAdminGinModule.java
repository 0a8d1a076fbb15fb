/*
 * Registers GanttCreatorUtils and the general, work and resource property creators with the GIN
 * injector, each bound to its own class. The injector can then build them and fill their @Inject
 * fields.
 */
package ru.weldalix.workload.client.admin.content.gantt.props;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.workload.client.admin.content.gantt.GanttCreatorUtils;

public class GanttContentPropertiesAdminGinModule extends AbstractGinModule
{
    // ------------------------------------------------------------------------------------------------
    // Overridden methods of the AbstractGinModule.
    // ------------------------------------------------------------------------------------------------

    protected void configure()
    {
        bind(GanttCreatorUtils.class);

        bind(GeneralPropertiesCreator.class);
        bind(WorkPropertiesCreator.class);
        bind(ResourcesPropertiesCreator.class);
    }
}
