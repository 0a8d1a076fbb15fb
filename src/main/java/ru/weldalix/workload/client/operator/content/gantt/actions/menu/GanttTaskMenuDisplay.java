/*
 * View contract for the task menu: the presenter clears the menu, adds link items, command items
 * and separators, shows the menu at a position, and hides it from within commands.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions.menu;

import com.google.gwt.user.client.Command;
import com.google.inject.ImplementedBy;

import ru.weldalix.core.client.mvp.Display;

@ImplementedBy(GanttTaskMenuDisplayImpl.class)
public interface GanttTaskMenuDisplay extends Display
{
    void clear();

    void addAnchorItem(String text, String href, String debugId);

    void addMenuItem(String text, Command command, String debugId);

    void addSeparator();

    void display(int x, int y);

    void hide();
}
