/*
 * Popup view for the task menu. Items are appended to a vertical menu bar held inside an
 * auto-hiding popup panel, and display places that panel at the click point and shows it. The
 * class itself extends PopupPanel, but all menu content goes to the inner popupPanel field.
 */
package ru.weldalix.workload.client.operator.content.gantt.actions.menu;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.MenuItemSeparator;
import com.google.gwt.user.client.ui.NMenuItem;
import com.google.gwt.user.client.ui.PopupPanel;

import ru.weldalix.workload.client.common.WorkloadResources;

public class GanttTaskMenuDisplayImpl extends PopupPanel implements GanttTaskMenuDisplay
{
	private static WorkloadResources workloadgridResources = GWT.create(WorkloadResources.class);

	/**
	 * The true argument turns on auto-hide, so a click outside the popup closes it.
	 */
	private PopupPanel popupPanel = new PopupPanel(true);
	/**
	 * The true argument makes the menu bar vertical.
	 */
	private MenuBar popupMenuBar = new MenuBar(true);

	/**
	 * These three methods do nothing in this view.
	 */
	public void startProcessing()
	{
	}

	public void stopProcessing()
	{
	}

	public void destroy()
	{
	}

	@Override
	public void addAnchorItem(String text, String href, String debugId)
	{
		Anchor anchor = new Anchor();
		anchor.setText(text);
		anchor.addStyleName(workloadgridResources.workload().taskPopupAnchorItem());
		anchor.setHref(href);
		// Wrapping the Anchor in a menu item makes the entry navigate through its href instead of
		// running a command.
		NMenuItem menuItem = new NMenuItem();
		menuItem.setWidget(anchor);
		menuItem.ensureDebugId(debugId);
		menuItem.addStyleName(workloadgridResources.workload().taskPopupItem());

		popupMenuBar.addItem(menuItem);
	}

	public void addMenuItem(String text, Command command, String debugId)
	{
	    MenuItem menuItem = new MenuItem(text, true, command);
	    menuItem.ensureDebugId(debugId);
		menuItem.addStyleName(workloadgridResources.workload().taskPopupItem());
		popupMenuBar.addItem(menuItem);
	}

	@Override
	public void addSeparator()
	{
		MenuItemSeparator sep = new MenuItemSeparator();
		sep.addStyleName(workloadgridResources.workload().taskPopupItemSeparator());
	    popupMenuBar.addSeparator(sep);
	}

	public void clear()
	{
        // Removes the previous task's items and detaches the menu bar from the panel; display adds
        // the bar back.
        popupMenuBar.clearItems();
		popupPanel.clear();
	}

	public void display(int x, int y)
	{
		popupMenuBar.setVisible(true);
		popupMenuBar.addStyleName(workloadgridResources.workload().taskPopupMenuBar());
		popupPanel.add(popupMenuBar);
		popupPanel.addStyleName(workloadgridResources.workload().taskPopup());
		popupPanel.ensureDebugId("ganttContextMenu");
		// Scroll offsets are added to x and y to get page coordinates, and Math.max keeps both at
		// zero or above; for example, a scroll offset of 0 and x of -5 place the popup at left 0.
		popupPanel.setPopupPosition(Math.max(Window.getScrollLeft() + x, 0), Math.max(Window.getScrollTop() + y, 0));
		popupPanel.show();
	}

	public void hide()
	{
		popupPanel.hide();
	}
}
