/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Контекст действия: контент, на панели которого оно, и контекст этого контента
 */
public interface ActionToolContext
{
    Content getParentContent();

    Context getParentContext();
}
