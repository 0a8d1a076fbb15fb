/*
 * Draggable admin display for Gantt content. It passes the panel factory to its base class and
 * adds the inherited label to the main panel.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import javax.inject.Inject;

import ru.weldalix.metainfoadmin.client.common.content.ActionContentPanelDisplayFactory;
import ru.weldalix.metainfoadmin.client.common.content.DraggableContentDisplay;

public class GanttContentDisplayImpl extends DraggableContentDisplay implements GanttContentDisplay
{
    @Inject
    public GanttContentDisplayImpl(ActionContentPanelDisplayFactory displayFactory)
    {
        super(displayFactory);
        addToMainPanel(label);
    }
}
