/*
 * Adds a finish-to-start predecessor link made on the chart. If HasPredecessor already matches the
 * given UID, nothing is queued: the permission check runs on no attributes and the chart reloads.
 * If the previous-work attribute has type code boLinks, the attribute is written with the existing
 * predecessors plus the new one. For a single-value attribute that is already set, the titles of
 * both works are loaded, an error is shown and the chart reloads without an edit. Otherwise the
 * new UID alone is written. The permission check comes before the edit, and the chart reloads
 * after success, after failure through BasicGanttCallback, or when there is nothing to change.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.model.Predecessor;
import com.solvavo.client.model.PredecessorType;
import com.solvavo.client.model.Task;
import com.solvavo.client.panel.AddPredecessorLinkHandler;
import com.google.common.base.Functions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import ru.weldalix.common.shared.utils.MapProperties;
import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.shared.criteria.DtoProperties;
import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.elements.Attribute;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.WorkParams;
import ru.weldalix.workload.client.common.WorkloadMessages;
import ru.weldalix.workload.client.operator.content.gantt.GanttContentContext;

/**
 * Событие на добавления предшественника к заданному объекту
 */
public class AddPredecessorLinkAction extends GanttContentAction implements AddPredecessorLinkHandler
{
    @Inject
    private MetainfoServiceSync metainfoServiceSync;
    @Inject
    private ObjectService service;
    @Inject
    private WorkloadMessages wmessages;
    @Inject
    private Dialogs dialogs;
    @Inject
    private ObjectService objectService;

    @Override
    public void onAddPredecessorLink(final Task successor, final String predecesorUID)
    {
        // A minimal object built from the task. UUID, title and metaclass are what the permission
        // check and the edit receive.
        final SimpleDtObject dt = new SimpleDtObject();
        dt.setUUID(successor.getUID());
        dt.setTitle(successor.getName());
        dt.setMetainfo(ClassFqn.parse(successor.getMetainfo()));

        // Filled only inside the permission callback, from parameter2value.
        final MapProperties properties = new MapProperties();
        WorkParams workParams = content.getWorkParams();

        // если привязка к обратной связи, то добавляем уже имеющиеся связи, а для привязки к атрибуту, предварительно проверяем возможность
        // изменить его значение перед добавлением обратной связи
        final Map<String,Object> parameter2value = Maps.newHashMap();
        // When this test fails, parameter2value stays empty and only the permission check and the
        // reload follow.
        if( !Iterables.any(successor.getPredecessors(), new HasPredecessor(predecesorUID)) )
        {
            MetaClass metaClass = metainfoServiceSync.getMetaClass(ClassFqn.parse(successor.getMetainfo()));
            Attribute attr = metaClass.getAttribute(workParams.getPreviousWork());
            // The type code is compared ignoring case.
            if( attr.getType().getCode().equalsIgnoreCase("boLinks") )
            {
                // A set, so a predecessor already present is not added twice. For example,
                // existing A plus new B gives two entries in hash order, each written as its
                // toString form.
                final Set<Predecessor> newPredecessors = Sets.newHashSet();
                newPredecessors.addAll(successor.getPredecessors());
                newPredecessors.add(new Predecessor(predecesorUID, PredecessorType.FS));
                parameter2value.put(workParams.getPreviousWork(), Lists.transform(Lists.newArrayList(newPredecessors), Functions.toStringFunction()));
            }
            else // проверяем что одна связи не существует уже на полоске
            {
                // A single-value attribute can hold one link, so an existing one blocks the new
                // link.
                if( !successor.getPredecessors().isEmpty() )
                {
                    // Only the first predecessor from the iterator is named in the message.
                    final Predecessor predecessor = successor.getPredecessors().iterator().next();
                    final String predecessorUuid = predecessor.getUID();
                    DtoProperties dtoProperties = new DtoProperties("", Lists.newArrayList("uuid, title"));
                    // Loads both works only to name them in the error dialog. A title stays null
                    // if its object is not returned.
                    objectService.getObjects(Lists.newArrayList(predecessorUuid, predecesorUID), dtoProperties, new BasicCallback<List<DtObject>>()
                    {
                        @Override
                        protected void handleSuccess(List<DtObject> objects)
                        {
                            String oldPredecessorTitle = null;
                            String newPredecessorTitle = null;

                            for( DtObject dto : objects )
                            {
                                String uuid = dto.getProperty("UUID", null);
                                String title = dto.getProperty("title", null);
                                // The continue keeps one object from filling both titles when the
                                // two UIDs match.
                                if( uuid != null && predecessorUuid.equalsIgnoreCase(uuid) )
                                {
                                    oldPredecessorTitle = title;
                                    continue;
                                }
                                if( uuid != null && predecesorUID.equalsIgnoreCase(uuid) )
                                    newPredecessorTitle = title;
                            }
                        
                            // The reload after the dialog drops the link drawn on the chart, since
                            // nothing was saved.
                            dialogs.error(wmessages.previousWorkExistsError(newPredecessorTitle, successor.getName(), oldPredecessorTitle), Dialogs.Buttons.OK);
                            ((GanttContentContext)context).getController().refreshData();
                        }
                    });
                    // Ends this branch, so no permission check and no edit take place.
                    return;
                }
                else
                    parameter2value.put(workParams.getPreviousWork(), predecesorUID);
            }
        }

        // Asks about exactly the attribute keys queued above, which is an empty list when no
        // change was queued.
        service.checkEditAttrsPermissions(dt, Lists.newArrayList(parameter2value.keySet()), new BasicGanttCallback<EmptyResult>(context)
        {
            @Override
            public void handleSuccess(EmptyResult result)
            {
                for( Map.Entry<String,Object> entry : parameter2value.entrySet() )
                {
                    properties.setProperty(entry.getKey(), entry.getValue());
                }

                // An empty property map means there is nothing to save, so the method only
                // reloads.
                if( !properties.isEmpty() )
                {
                    service.editObject(dt, properties, new BasicGanttCallback<DtObject>(context)
                    {
                        @Override
                        public String customizeFailureCallbackMessage(Throwable t)
                        {
                            // A failure message containing "resolv" is replaced by the
                            // multiple-links message. Any other failure keeps its original text.
                            if( t.getMessage() != null && t.getMessage().contains("resolv") )
                                return wmessages.multipleLinksIsNotAllowed();
                            return null;
                        }

                        @Override
                        public void handleSuccess(DtObject value)
                        {
                            ((GanttContentContext)context).getController().refreshData();
                            // Reloads before calling the base handling, just as the other branches
                            // do.
                            super.handleSuccess(value);
                        }
                    });
                }
                else
                {
                    ((GanttContentContext)context).getController().refreshData();
                }
                super.handleSuccess(result);
            }
        });
    }
}
