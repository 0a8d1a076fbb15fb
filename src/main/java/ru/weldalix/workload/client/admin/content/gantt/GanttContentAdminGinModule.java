/*
 * Wires Gantt content into the admin UI. It installs the toolbar and property modules, then
 * registers GanttContent with the dynadmin flow builder, naming its creator, applicability
 * predicate, edit presenter and presenter. GanttContentEditor is bound to itself so that the edit
 * presenter's provider can create it. GanttContentDisplay resolves to GanttContentDisplayImpl.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.content.DynadminFlowContentGinModule;
import ru.weldalix.workload.client.admin.content.gantt.props.GanttContentPropertiesAdminGinModule;
import ru.weldalix.workload.client.admin.content.gantt.toolbar.ToolbarAdminGinModule;

public class GanttContentAdminGinModule extends AbstractGinModule
{
    @Override
    protected void configure()
    {
        this.install(new ToolbarAdminGinModule());

        install(new GanttContentPropertiesAdminGinModule());

        install(DynadminFlowContentGinModule.createFlow(GanttContent.class)
                .setContentCreator(GanttContentCreator.class)
                .setContentCreatorPredicate(GanttContentCreatorPredicate.class)
                .setEditContentPresenter(EditGanttContentPresenter.class)
                .setPresenter(GanttContentPresenter.class));

        bind(GanttContentEditor.class);

        bind(GanttContentDisplay.class).to(GanttContentDisplayImpl.class);
    }
}
