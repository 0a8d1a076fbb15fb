/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

import com.google.gwt.user.client.ui.DialogBox;

/**
 * Модальный диалог с вопросом
 */
public class Dialog extends DialogBox
{
    public Dialog(String caption)
    {
        super(false, true);
        setText(caption);
        setGlassEnabled(true);
    }
}
