/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

/**
 * Ответ пользователя в диалоге
 */
public abstract class DialogCallback
{
    /**
     * Пользователь ответил "Да"; диалог закрывает сам обработчик
     */
    protected abstract void onYes(Dialog dialog);

    /**
     * Пользователь ответил "Нет": диалог закрывается
     */
    protected void onNo(Dialog dialog)
    {
        dialog.hide();
    }

    void yes(Dialog dialog)
    {
        onYes(dialog);
    }

    void no(Dialog dialog)
    {
        onNo(dialog);
    }
}
