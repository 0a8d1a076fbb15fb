/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * Панель действий над контентом на раскладке
 */
public class ActionContentPanelDisplayFactory
{
    public static class ActionContentPanel extends FlowPanel
    {
        final Button edit = new Button("Редактировать");

        ActionContentPanel()
        {
            add(edit);
        }
    }

    public ActionContentPanel create()
    {
        return new ActionContentPanel();
    }
}
