/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.ToolPanel;

/**
 * Панель действий контента из зарегистрированных для него инструментов
 */
@Singleton
public class ToolBarUtils
{
    @Inject
    private ToolRegistryImpl registry;

    public ToolPanel create(Content content, Context context)
    {
        ToolPanel panel = new ToolPanel(content);
        panel.setUuid(content.getUuid() + ".toolPanel");
        panel.getTools().addAll(registry.createTools(content));
        return panel;
    }
}
