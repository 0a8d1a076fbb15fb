/*
 * Admin-side presenter for the scale-select toolbar tool; it wires the scale tool's display and
 * the event bus into the shared content presenter base under the key ScaleSelectTool.
 */
package ru.weldalix.workload.client.admin.content.gantt.toolbar;

import com.google.gwt.event.shared.EventBus;

import javax.inject.Inject;

import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.metainfo.shared.ui.ScaleSelectTool;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.toolbar.ScaleSelectToolDisplay;

public class ScaleSelectToolPresenter extends AbstractContentPresenter<ScaleSelectToolDisplay, ScaleSelectTool, UIContext>
{
  @Inject
  public ScaleSelectToolPresenter(ScaleSelectToolDisplay display, EventBus eventBus)
  {
    super(display, eventBus, "ScaleSelectTool");
    // Unlike the start-date presenter, this one initializes its display once, right after the base
    // constructor has run.
    display.init();
  }
}
