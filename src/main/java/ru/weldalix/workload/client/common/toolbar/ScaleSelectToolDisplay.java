/*
 * Contract for the toolbar widget that picks a Gantt scale: callers call init once, push the
 * current scale with setValue, and listen for user choices through the value change handler.
 */
package ru.weldalix.workload.client.common.toolbar;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import ru.weldalix.core.client.mvp.Display;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public interface ScaleSelectToolDisplay extends Display
{
    HandlerRegistration addValueChangeHandler(ValueChangeHandler<GanttContent.Scale> listener);

    void init();

    void setValue(GanttContent.Scale value);
}
