/*
 * Maps a Gantt scale to the code the select list stores for it, which is the enum constant's name,
 * or null when the input is null.
 */
package ru.weldalix.workload.client.common.toolbar;

import javax.annotation.Nullable;

import ru.weldalix.core.client.widgets.select2.extractor.SelectListCodeExtractor;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class ScaleCodeExtractor implements SelectListCodeExtractor<GanttContent.Scale>
{
    @Override
    public @Nullable String apply(@Nullable GanttContent.Scale input)
    {
        return input != null ? input.name() : null;
    }
}
