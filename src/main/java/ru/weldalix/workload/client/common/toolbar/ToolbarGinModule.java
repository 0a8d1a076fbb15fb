/*
 * GIN wiring for the common toolbar tools: it sets up select-list support for Gantt scales, with
 * codes from the enum name and titles from the messages, and binds the scale and start-date
 * display interfaces to their widget implementations.
 */
package ru.weldalix.workload.client.common.toolbar;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.core.client.widgets.select2.SelectListGinModule;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class ToolbarGinModule extends AbstractGinModule
{
    protected void configure()
    {
        install(SelectListGinModule.create(GanttContent.Scale.class)
            .setCodeExtractor(ScaleCodeExtractor.class)
            .setTitleExtractor(ScaleTitleExtractor.class));

        bind(ScaleSelectToolDisplay.class).to(ScaleSelectToolDisplayImpl.class);
        bind(StartDateSelectToolDisplay.class).to(StartDateSelectToolDisplayImpl.class);
    }
}
