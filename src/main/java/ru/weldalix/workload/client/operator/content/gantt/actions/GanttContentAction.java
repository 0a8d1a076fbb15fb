/*
 * Base class for the Gantt chart action handlers. init stores the Gantt content and form context
 * that subclasses read when they handle chart events, so it must run before any handler method is
 * called. HasPredecessor matches predecessors by UID. checkAndSetGanttAttrsPermisssion asks the
 * object service whether the listed attributes may be edited. Only after that check succeeds does
 * it copy the new values into the given properties, and then the callback's own success handling
 * runs.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Predecessor;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.Map;

import javax.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttContentAction
{
    @Inject
    private ObjectService service;
    protected GanttContent content;
    protected DynaContext context;

    public void init(GanttContent content, DynaContext context)
    {
        this.content = content;
        this.context = context;
    }

    /**
     * Predicate for Guava's Iterables that compares UIDs without regard to case; for example, with
     * uid "ab12" it accepts a predecessor whose UID is "AB12".
     */
    public class HasPredecessor implements Predicate<Predecessor>
    {
        private String uid;

        public HasPredecessor(String uid)
        {
            this.uid = uid;
        }

        public boolean apply(Predecessor input)
        {
            return input.getUID().equalsIgnoreCase(uid);
        }
    }

    /**
     * The attribute codes sent for checking are the keys of parameter2value. The values are
     * written into properties only inside handleSuccess, before the base callback's success
     * handling.
     */
    protected void checkAndSetGanttAttrsPermisssion(DtObject dt, final MapProperties properties,
        final Map<String, Object> parameter2value)
    {
        service.checkEditAttrsPermissions(dt, Lists.newArrayList(parameter2value.keySet()),
            new BasicGanttCallback<EmptyResult>(context)
            {
                @Override
                public void handleSuccess(EmptyResult result)
                {
                    for (Map.Entry<String, Object> entry : parameter2value.entrySet())
                    {
                        properties.setProperty(entry.getKey(), entry.getValue());
                    }
                    super.handleSuccess(result);
                }
            });
    }
}
