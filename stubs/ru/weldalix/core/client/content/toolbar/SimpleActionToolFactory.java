/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import ru.weldalix.metainfo.shared.ui.ActionTool;
import ru.weldalix.metainfo.shared.ui.Tool;

/**
 * Фабрика кнопки действия с кодом обработчика
 */
public class SimpleActionToolFactory implements ToolRegistry.ToolFactory
{
    private final String code;
    private final String title;
    private final String presentation;
    private final String hint;
    private boolean blockable = true;

    public SimpleActionToolFactory(String code, String title, String presentation, String hint)
    {
        this.code = code;
        this.title = title;
        this.presentation = presentation;
        this.hint = hint;
    }

    @Override
    public Tool create()
    {
        return new ActionTool(code, title, presentation, hint, blockable);
    }

    public SimpleActionToolFactory setBlockable(boolean blockable)
    {
        this.blockable = blockable;
        return this;
    }
}
