/*
 * Admin-side presenter for the start-date toolbar tool; it passes the display and event bus to the
 * shared content presenter base under the key StartDateSelectTool.
 */
package ru.weldalix.workload.client.admin.content.gantt.toolbar;

import com.google.gwt.event.shared.EventBus;

import javax.inject.Inject;

import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.metainfo.shared.ui.StartDateSelectTool;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.toolbar.StartDateSelectToolDisplay;

public class StartDateSelectToolPresenter extends AbstractContentPresenter<StartDateSelectToolDisplay, StartDateSelectTool, UIContext>
{
  @Inject
  public StartDateSelectToolPresenter(StartDateSelectToolDisplay display, EventBus eventBus)
  {
    // The display is not initialized here, unlike in the scale presenter.
    super(display, eventBus, "StartDateSelectTool");
  }
}
