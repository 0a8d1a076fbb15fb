/*
 * Loads Gantt data from the workload service and turns it into chart tasks. getDAO sends the
 * context settings and merges the resource states returned by the server into the context. It then
 * converts each returned DtObject through TaskFactory and passes the tasks, the server's settings
 * and the holiday intervals to the caller's callback. Conversion runs inside the success handler,
 * so it starts only after the data has arrived.
 */
package ru.weldalix.workload.client.operator.content.gantt.task;

import com.solvavo.client.TaskUtil;
import com.solvavo.client.model.Task;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.workload.client.common.WorkloadServiceAsync;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;
import ru.weldalix.workload.shared.dispatch.GetGanttDataResponse;

/**
 * API доступа к данным для видов гантов
 */
@Singleton
public class GanttDaoImpl implements GanttDao
{

    private static final Logger LOG = Logger.getLogger(GanttDaoImpl.class.getName());

    @Inject
    TaskUtil taskUtil;

    @Inject
    private WorkloadServiceAsync service;

    @Inject
    private TaskFactory taskFactory;

    @Override
    public void getDAO(final GanttContentContext context, final AsyncCallback<GetGanttTasksResponse> callback)
    {
        service.getGanttData(context.getSettings(), new BasicCallback<GetGanttDataResponse>()
        {
            @Override
            protected void handleSuccess(GetGanttDataResponse data)
            {
                // States already in the context win; only missing keys are copied. For example,
                // context {a=true} and server {a=false, b=true} give context {a=true, b=true}.
                HashMap<String, Boolean> contextState = context.getSettings().getResourcesState();
                HashMap<String, Boolean> dataMap = data.getSettings().getResourcesState();
                for(Map.Entry<String, Boolean> entry : dataMap.entrySet())
                {
                    // Добавляю в состояние контекста ресурсы, которых в нём ещё нет
                    if(!contextState.containsKey(entry.getKey()))
                    {
                        contextState.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList<DtObject> dtos = data.getValues();
                ArrayList<Task> tasks = toTasks(context, dtos);
                // The response carries the settings object returned by the server, not the
                // context's own settings.
                callback.onSuccess(new GetGanttTasksResponse(tasks, data.getSettings(), data.getHolidayIntervals()));
            }

        });
    }

    private ArrayList<Task> toTasks(GanttContentContext context, ArrayList<DtObject> dtos)
    {
        Stopwatch sw = Stopwatch.createStarted();
        // Tasks keep the order of the DtObjects the server returned, one task per object.
        ArrayList<Task> tasks = Lists.newArrayListWithCapacity(dtos.size());
        for(DtObject dto : dtos)
        {
            tasks.add(taskFactory.create(context, dto));
        }
        // Called once on the complete list rather than per task, so it sees every task built from
        // this response.
        taskUtil.repairTaskHierarchy(tasks);
        sw.stop();
        // The guard skips building the message string when INFO logging is off.
        if(LOG.isLoggable(Level.INFO))
        {
            LOG.info("Convert DtObject -> Tasks took " + sw.elapsed(TimeUnit.MILLISECONDS) + "ms");
        }
        return tasks;
    }

}
