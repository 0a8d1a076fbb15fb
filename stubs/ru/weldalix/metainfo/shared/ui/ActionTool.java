/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

/**
 * Кнопка действия: код обработчика, название, подсказка; блокируемая - недоступна во время обработки
 */
public class ActionTool extends Tool
{
    private String code;
    private String title;
    private String presentation;
    private String hint;
    private boolean blockable = true;

    public ActionTool()
    {
    }

    public ActionTool(String code, String title, String presentation, String hint, boolean blockable)
    {
        this.code = code;
        this.title = title;
        this.presentation = presentation;
        this.hint = hint;
        this.blockable = blockable;
    }

    public String getCode()
    {
        return code;
    }

    public String getHint()
    {
        return hint;
    }

    public String getPresentation()
    {
        return presentation;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isBlockable()
    {
        return blockable;
    }
}
