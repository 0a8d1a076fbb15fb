/*
 * GIN module that installs the two Gantt toolbar tools into the dynamic admin content framework,
 * pairing each tool metadata class with its presenter.
 */
package ru.weldalix.workload.client.admin.content.gantt.toolbar;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.metainfo.shared.ui.ScaleSelectTool;
import ru.weldalix.metainfo.shared.ui.StartDateSelectTool;
import ru.weldalix.metainfoadmin.client.dynadmin.content.DynadminContentGinModule;

public class ToolbarAdminGinModule extends AbstractGinModule
{
  @Override
  protected void configure()
  {
    // One install per tool type; a new tool type would need its own line here to get a presenter.
    install(DynadminContentGinModule.create(ScaleSelectTool.class).setPresenter(ScaleSelectToolPresenter.class));
    install(DynadminContentGinModule.create(StartDateSelectTool.class).setPresenter(StartDateSelectToolPresenter.class));
  }
}
