/*
 * Gives each Gantt scale its display title by passing the constant's name to the scale message
 * lookup; null input yields null without touching the messages.
 */
package ru.weldalix.workload.client.common.toolbar;

import javax.annotation.Nullable;
import javax.inject.Inject;

import ru.weldalix.core.client.widgets.select2.extractor.SelectListTitleExtractor;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.common.WorkloadMessages;

public class ScaleTitleExtractor implements SelectListTitleExtractor<GanttContent.Scale>
{
    /**
     * Field-injected, so the messages are only available after the injector has built this object.
     */
    @Inject
    private WorkloadMessages wmessages;

    @Override
    public @Nullable String apply(@Nullable GanttContent.Scale input)
    {
        return input != null ? wmessages.scale(input.name()) : null;
    }
}
