/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Панель действий контента: инструменты по группам
 */
public class ToolPanel extends Content
{
    private Content parentContent;
    private ArrayList<Tool> tools = new ArrayList<Tool>();

    public ToolPanel()
    {
    }

    public ToolPanel(Content parentContent)
    {
        this.parentContent = parentContent;
    }

    public Content getParentContent()
    {
        return parentContent;
    }

    public List<Tool> getTools()
    {
        return tools;
    }
}
