/*
 * Callback for Gantt actions that reloads the chart on every failure before reporting it.
 * Subclasses may return replacement text from customizeFailureCallbackMessage, and null keeps the
 * original throwable.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

public class BasicGanttCallback<T> extends BasicCallback<T>
{
    /**
     * Must be a GanttContentContext, because handleFailure casts it to reach the controller.
     */
    private DynaContext context;

    public BasicGanttCallback(DynaContext context)
    {
        this.context = context;
    }

    @Override
    protected void handleFailure(Throwable t)
    {
        // обновляем диаграмму после сообщений об ошибках
        ((GanttContentContext)context).getController().refreshData();
        String newError = customizeFailureCallbackMessage(t);
        if( newError != null )
            super.handleFailure(newError);
        else
            super.handleFailure(t);
    }

    public String customizeFailureCallbackMessage(Throwable t)
    {
        return null;
    }
}
