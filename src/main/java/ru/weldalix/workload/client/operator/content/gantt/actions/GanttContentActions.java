/*
 * Holds the injected handlers for one Gantt content and returns each one through a getter typed as
 * the chart panel's handler interface. The panel therefore receives them without knowing the
 * concrete action classes. init passes the same content and context to all seven actions. It must
 * be called before the panel fires any event, because every action reads those fields while it
 * handles one. Each getter returns the injected instance itself, so repeated calls give the same
 * object.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions;

import com.solvavo.client.panel.AddPredecessorLinkHandler;
import com.solvavo.client.panel.EditFormHandler;
import com.solvavo.client.panel.EditHandler;
import com.solvavo.client.panel.ExpandHandler;
import com.solvavo.client.panel.RemovePredecessorLinkHandler;
import com.solvavo.client.panel.ShiftStartGanttViewHandler;
import com.solvavo.client.panel.TaskMenuHandler;

import javax.inject.Inject;

import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.GanttContent;

public class GanttContentActions
{

    @Inject
    private ResourceExpandAction expand;
    @Inject
    private EditFormGanttWorkAction editForm;
    @Inject
    private EditGanttWorkAction edit;
    @Inject
    private AddPredecessorLinkAction addPredecessorLink;
    @Inject
    private RemovePredecessorLinkAction removePredecessorLink;
    @Inject
    private TaskMenuAction taskMenu;
    @Inject
    private ShiftStartGanttViewAction shiftStartGanttView;

    public EditFormHandler editForm()
    {
        return editForm;
    }

    public ExpandHandler expand()
    {
        return expand;
    }

    public AddPredecessorLinkHandler addPredecessorLink()
    {
        return addPredecessorLink;
    }

    public RemovePredecessorLinkHandler removePredecessorLink()
    {
        return removePredecessorLink;
    }

    public EditHandler edit()
    {
        return edit;
    }

    public TaskMenuHandler taskMenu()
    {
        return taskMenu;
    }

    public ShiftStartGanttViewHandler shiftStartGanttView()
    {
        return shiftStartGanttView;
    }

    /**
     * The order of these calls does not matter, because none of the actions overrides init and
     * each one only stores the two references.
     */
    public void init(GanttContent content, DynaContext context)
    {
        expand.init(content, context);
        editForm.init(content, context);
        edit.init(content, context);
        taskMenu.init(content, context);
        addPredecessorLink.init(content, context);
        removePredecessorLink.init(content, context);
        shiftStartGanttView.init(content, context);
    }
}
