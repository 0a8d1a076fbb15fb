/*
 * Builds and shows the right-click menu for one Gantt task. init stores the task, chart
 * controller, click position, form context and Gantt content. onBind then requests the actions
 * allowed on that task. When the answer belongs to the current task and lists at least one action,
 * it fills the display with matching items and shows it at the click point. Each command item
 * hides the menu first and then does one of three things: opens the task's edit form through the
 * chart controller, unlinks the task from its parent after a confirmation question, or deletes it
 * after a link check. Both the unlink and the delete fire a RefreshContentEvent for the content
 * when they succeed.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions.menu;

import com.solvavo.client.gantt.task.TaskActionController;
import com.solvavo.client.model.Task;
import com.google.common.collect.Lists;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Command;

import java.util.Collection;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.customware.gwt.dispatch.client.DispatchAsync;

import ru.weldalix.core.client.UserPlace;
import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.common.Dialog;
import ru.weldalix.core.client.common.DialogCallback;
import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.client.common.ObjectService;
import ru.weldalix.core.client.content.RefreshContentEvent;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.mvp.BasicPresenter;
import ru.weldalix.core.shared.Constants;
import ru.weldalix.core.shared.dto.DtObject;
import ru.weldalix.core.shared.dto.SimpleDtObject;
import ru.weldalix.dynaform.client.ChildDynaContex;
import ru.weldalix.dynaform.client.DefaultDynaContext;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.toolbar.multi.linkcheck.LinkChecker;
import ru.weldalix.metainfo.client.MetainfoServiceSync;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.workload.client.common.WorkloadMessages;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsAction;
import ru.weldalix.workload.shared.dispatch.GetGanttContextMenuItemsResponse;

/**
 * A single shared instance: every init overwrites the stored task and position, and the commands
 * read these fields when they run, not when they are created.
 */
@Singleton
public class GanttContextMenuPresenter extends BasicPresenter<GanttTaskMenuDisplay>
{
	@Inject    
    private ObjectService objectService;
    @Inject	    
    private CommonMessages cmessages;
	@Inject	    
    private WorkloadMessages wmessages;
	@Inject	    
    Dialogs dialogs;
	@Inject	    
    LinkChecker linkChecker;
    @Inject	
    protected MetainfoServiceSync metainfoServiceSync;
    @Inject	
    private DispatchAsync dispatch;

    /**
     * Set only by init; onBind and the menu commands read them, so init must precede bind.
     */
    private Task task;
    private TaskActionController controller;
    private int x;
    private int y;
    private GanttContent content;
    private DynaContext context;

    @Inject
    public GanttContextMenuPresenter(GanttTaskMenuDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
    }

    public void init(Task task, TaskActionController controller, int x, int y, DynaContext context, GanttContent content)
    {
        this.task = task;
        this.controller = controller;
        this.x = x;
        this.y = y;
        this.context = context;
        this.content = content;
    }

    protected void onBind()
    {

        // The request carries the task UID, the Gantt content and the context's object, from which
        // the server decides which actions are allowed.
        GetGanttContextMenuItemsAction getGanttContextMenuItemsAction = new GetGanttContextMenuItemsAction(
            task.getUID(), content, context.getObject());

        dispatch.execute(getGanttContextMenuItemsAction, new BasicCallback<GetGanttContextMenuItemsResponse>()
        {
            @Override
            protected void handleSuccess(GetGanttContextMenuItemsResponse result)
            {
                Set<String> actions = result.getActions();

                // The response repeats the task UID, so an answer for an earlier click that
                // arrives after init has switched tasks is dropped. For example, click task A,
                // then task B before A's answer returns: A's answer is ignored. With an empty
                // action set nothing is cleared or shown.
                if (result.getTaskUID().equals(task.getUID()) && !actions.isEmpty())
                {
                    display.clear();
    
                    // Action codes are fixed strings. Items always appear in this order, whatever
                    // the set's order is, and each debug id joins the code and the task UID.
                    if (actions.contains("goToCard"))
                    {
                        // The go-to-card entry is a link to the task's own page rather than a
                        // command, so it does not call hide.
                        display.addAnchorItem(wmessages.contextMenuGoToCard(), new UserPlace(task.getUID()).getHrefRepresantation(), "goToCard-" + task.getUID());
                    }
                    
                    if (actions.contains("edit"))
                    {
                        display.addMenuItem(wmessages.contextMenuEdit(), getEditCommand(), "edit-" + task.getUID());
                    }
                    
                    if (actions.contains("breakLink"))
                    {
                        display.addMenuItem(wmessages.contextMenuToBreakLink(), getBreakLinkCommand(), "breakLink-" + task.getUID());
                    }
    
                    // The delete item is always placed after a separator, below the other entries.
                    if (actions.contains("delete"))
                    {
                        display.addSeparator();
                        display.addMenuItem(wmessages.contextMenuDelete(), getDeleteCommand(), "delete-" + task.getUID());
                    }
                    display.display(x, y);
                }
            }
        });
    }

    /**
     * Chooses the ending of the delete confirmation text: an OU-specific ending when the class
     * belongs to the OU class, otherwise the generic one.
     */
    private String getAdditionalInfoString(ClassFqn fqn)
    {
        if (Constants.OU.FQN.isSomeClass(fqn))
        {
            return cmessages.delOuMessageEnd();
        }
           
        return cmessages.delGenericMessageEnd();
    }

    private Command getBreakLinkCommand()
    {
        return new Command()
        {
            @Override
            public void execute()
            {
                display.hide();
                
                // Only the UID and title are filled in; the metaclass is null.
                final DtObject dto = new SimpleDtObject(task.getUID(), task.getName(), null);
                
                DialogCallback dialogCallback = new DialogCallback()
                {
                    protected void onYes(Dialog dialog)
                    {
                        Collection<String> uids = Lists.newArrayList();
                        uids.add(dto.getUUID());
                        // The unlink is applied to the context's own object, while the question
                        // text below names the parent context's object. Both casts fail unless the
                        // context is a ChildDynaContex.
                        DtObject parent = ((ChildDynaContex) context).getObject();
                        // Removes the single task UID from the linked attribute named in the work
                        // params.
                        objectService.unlink(parent, content.getWorkParams().getLinkedAttribute(), uids, new BasicCallback<DtObject>()
                        {
                            /**
                             * @see BasicCallback#handleSuccess(java.lang.Object)
                             */
                            @Override
                            public void handleSuccess(DtObject result)
                            {
                                context.getEventBus().fireEvent(new RefreshContentEvent(content));
                            }
                        }
                            );
                        // The dialog closes as soon as the unlink request is sent, without waiting
                        // for its result.
                        dialog.hide();
                    }
                };
    
                DtObject parent = ((ChildDynaContex) context).getParentContext().getObject();
                String title = dto.getTitle();
                dialogs.question(cmessages.confirmDelete(),
                    cmessages.confirmDeleteLinkQuestion(parent.getTitle(), title), dialogCallback);
            }
        };
    }

    private Command getDeleteCommand()
    {
        return new Command()
        {
            public void execute()
            {
                display.hide();

                final DtObject dto = new SimpleDtObject(task.getUID(), task.getName(), null);

                DialogCallback dialogCallback = new DialogCallback()
                {
                    protected void onYes(Dialog dialog)
                    {
                        objectService.deleteObject(dto, new BasicCallback<String>()
                        {
                            /**
                             * @see BasicCallback#handleSuccess(java.lang.Object)
                             */
                            @Override
                            public void handleSuccess(String result)
                            {
                                context.getEventBus().fireEvent(new RefreshContentEvent(content));
                            }
                        });

                        dialog.hide();
                    }
                };

                // A context wrapping only the task's object, handed to the link checker.
                DefaultDynaContext taskContext = new DefaultDynaContext(dto);

                // The metaclass used for the link checks and the message ending is taken from the
                // UserPlace built from the task's UID.
                ClassFqn fqn = new UserPlace(task.getUID()).getFqn();
                String message = cmessages.confirmDeleteQuestion(cmessages.object(), dto.getTitle());
                String additionalInfo = getAdditionalInfoString(fqn);

                // The link checker is set up in this order: checks for the class, then message,
                // context, callback and title, then execute. The deletion is requested only from
                // dialogCallback's onYes.
                linkChecker.initChecks(fqn);
                linkChecker.init(message, additionalInfo, taskContext, dialogCallback, cmessages.confirmDelete());
                linkChecker.execute();
            }
        };
    }

    private Command getEditCommand()
    {
        return new Command()
        {
            @Override
            public void execute()
            {
                display.hide();
                // Editing goes through the chart's own task controller rather than the object
                // service.
                controller.editForm(task);
            }
        };
    }
}
