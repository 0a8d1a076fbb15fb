/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package com.google.gwt.user.client.ui;

/**
 * Пункт меню с произвольным виджетом вместо текста
 */
public class NMenuItem extends MenuItem
{
    public NMenuItem()
    {
        super("", (com.google.gwt.core.client.Scheduler.ScheduledCommand)null);
    }

    public void setWidget(Widget widget)
    {
        getElement().removeAllChildren();
        getElement().appendChild(widget.getElement());
    }
}
