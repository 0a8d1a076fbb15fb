/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar.multi.linkcheck;

import com.google.inject.Inject;

import ru.weldalix.core.client.common.DialogCallback;
import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Подтверждение удаления объекта класса: вопрос с сообщением и дополнительным пояснением
 */
public class LinkChecker
{
    @Inject
    private Dialogs dialogs;

    private ClassFqn fqn;
    private String message;
    private String additionalInfo;
    private DialogCallback callback;
    private String caption;

    public void execute()
    {
        dialogs.question(caption, message + " " + additionalInfo, callback);
    }

    public void init(String message, String additionalInfo, DynaContext context, DialogCallback callback,
            String caption)
    {
        this.message = message;
        this.additionalInfo = additionalInfo;
        this.callback = callback;
        this.caption = caption;
    }

    public void initChecks(ClassFqn fqn)
    {
        this.fqn = fqn;
    }
}
