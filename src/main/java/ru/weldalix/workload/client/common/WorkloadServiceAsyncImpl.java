/*
 * Singleton implementation of the workload service that sends a GetGanttDataAction through the
 * dispatch service and returns the reply to the caller's callback.
 */
package ru.weldalix.workload.client.common;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.customware.gwt.dispatch.client.DispatchAsync;

import ru.weldalix.workload.shared.dispatch.GetGanttDataAction;
import ru.weldalix.workload.shared.dispatch.GetGanttDataResponse;
import ru.weldalix.workload.shared.ui.GanttContentSettings;

@Singleton
public class WorkloadServiceAsyncImpl implements WorkloadServiceAsync
{

  /**
   * Set by field injection after construction, so it is not available inside a constructor.
   */
  @Inject
  private DispatchAsync dispatch;

  @Override
  public void getGanttData(GanttContentSettings ganttSettings, AsyncCallback<GetGanttDataResponse> callback)
  {
    // The callback receives the GetGanttDataResponse or the dispatch failure.
    dispatch.execute(new GetGanttDataAction(ganttSettings), callback);
  }
}
