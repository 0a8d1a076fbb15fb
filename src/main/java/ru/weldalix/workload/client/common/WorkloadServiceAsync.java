/*
 * Asynchronous client-side service that loads Gantt chart data for given content settings.
 */
package ru.weldalix.workload.client.common;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.ImplementedBy;

import ru.weldalix.workload.shared.dispatch.GetGanttDataResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

/**
 * GIN uses WorkloadServiceAsyncImpl when no explicit binding exists.
 */
@ImplementedBy(WorkloadServiceAsyncImpl.class)
public interface WorkloadServiceAsync
{
  public void getGanttData(GanttContentSettings ganttSettings, AsyncCallback<GetGanttDataResponse> callback);
}
