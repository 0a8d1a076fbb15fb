/*
 * Removes one predecessor link from a Gantt task. It builds a lightweight object for the
 * successor, computes the successor's predecessors without the given UID, and saves that list into
 * the work's previous-work attribute after an edit-permission check. If no predecessor matches,
 * the value map stays empty, the permission check runs with an empty attribute list, and on
 * success the chart is only refreshed. After a successful save the chart controller reloads its
 * data.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Predecessor;
import com.solvavo.client.model.Task;
import com.solvavo.client.panel.RemovePredecessorLinkHandler;
import com.google.common.base.Functions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

public class RemovePredecessorLinkAction extends GanttContentAction implements RemovePredecessorLinkHandler
{
    @Inject
    private ObjectService service;

    public void onRemovePredecessorLink(Task successor, String predecesorUID)
    {
        // The successor's UID, name and metaclass identify the object for both the permission
        // check and the edit.
        final SimpleDtObject dt = new SimpleDtObject();
        dt.setUUID(successor.getUID());
        dt.setTitle(successor.getName());
        dt.setMetainfo(ClassFqn.parse(successor.getMetainfo()));

        final MapProperties properties = new MapProperties();
        WorkParams workParams = content.getWorkParams();
        final Map<String, Object> parameter2value = Maps.newHashMap();

        // Uses the same case-insensitive match as the loop below; when nothing matches,
        // parameter2value stays empty.
        if (Iterables.any(successor.getPredecessors(), new HasPredecessor(predecesorUID)))
        {
            // Removal works on a new set, so the task's own predecessor collection is left
            // untouched.
            Set<Predecessor> newPredecessors = Sets.newHashSet();
            newPredecessors.addAll(successor.getPredecessors());
            Iterator<Predecessor> it = newPredecessors.iterator();
            while (it.hasNext())
            {
                Predecessor predecessor = it.next();
                if (predecessor.getUID().equalsIgnoreCase(predecesorUID))
                {
                    it.remove();
                }
            }
            // The remaining predecessors are stored as their toString forms under the attribute
            // code taken from the work params. For example, with predecessors A, B and C and C's
            // UID given, the list holds the strings for A and B, in the hash set's iteration order
            // rather than the original order.
            parameter2value.put(workParams.getPreviousWork(), Lists.transform(Lists.newArrayList(newPredecessors),
                Functions.toStringFunction()));
        }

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

                    // properties is empty exactly when no matching predecessor was found, so the
                    // save is skipped and only a refresh happens.
                    if (!properties.isEmpty())
                    {
                        service.editObject(dt, properties, new BasicGanttCallback<DtObject>(context)
                        {
                            @Override
                            public void handleSuccess(DtObject result)
                            {
                                ((GanttContentContext) context).getController().refreshData();
                                // The refresh runs only after the edit has succeeded, so the chart
                                // reloads with the saved predecessor list.
                                super.handleSuccess(result);
                            }
                        });
                    }
                    else
                    {
                        ((GanttContentContext) context).getController().refreshData();
                    }

                    // Runs as soon as the edit request has been sent, without waiting for its
                    // result.
                    super.handleSuccess(result);
                }
            });

    }
}
