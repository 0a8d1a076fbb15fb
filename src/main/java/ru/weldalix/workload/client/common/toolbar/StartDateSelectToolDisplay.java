/*
 * Contract for the toolbar widget that holds the chart's start date: callers set the shown date
 * and listen for changes through the value change handler.
 */
package ru.weldalix.workload.client.common.toolbar;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.Date;

import ru.weldalix.core.client.mvp.Display;

public interface StartDateSelectToolDisplay extends Display
{
    HandlerRegistration addValueChangeHandler(ValueChangeHandler<Date> handler);

    void setValue(Date value);
}
