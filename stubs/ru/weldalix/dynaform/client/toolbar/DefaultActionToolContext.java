/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ui.Content;

public class DefaultActionToolContext implements ActionToolContext
{
    private final Content parentContent;
    private final DynaContext parentContext;

    public DefaultActionToolContext(Content parentContent, DynaContext parentContext)
    {
        this.parentContent = parentContent;
        this.parentContext = parentContext;
    }

    @Override
    public Content getParentContent()
    {
        return parentContent;
    }

    @Override
    public DynaContext getParentContext()
    {
        return parentContext;
    }
}
