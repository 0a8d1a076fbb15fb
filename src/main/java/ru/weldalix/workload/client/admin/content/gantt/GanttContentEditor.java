/*
 * Editing variant of the Gantt content form: it overrides two binding steps so the position and
 * profiles fields start from the content being edited.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import ru.weldalix.core.client.widgets.id.DebugIdBuilder;

public class GanttContentEditor extends GanttContentCreator
{
    @Override
    protected void bindPositions()
    {
        helper.initPosition(position);
        // Runs after initPosition, so the stored position replaces whatever that call set.
        position.setValue(content.getPosition().toString());
    }

    @Override
    protected void bindProfiles()
    {
        // Builds the profiles property from the existing content's profiles and the current
        // metaclass FQN.
        profiles = contentUtils.createProfilesProperty(context.getMetainfo().getFqn(), content);
        DebugIdBuilder.ensureDebugId(profiles, "profiles");
        add(profiles);
    }
}
