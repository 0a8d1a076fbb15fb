/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import javax.inject.Singleton;

/**
 * Стандартные диалоги
 */
@Singleton
public class Dialogs
{
    public enum Buttons
    {
        OK
    }

    /**
     * Сообщение об ошибке с кнопкой "OK"
     */
    public static Dialog showError(String message)
    {
        final Dialog dialog = new Dialog("Ошибка");
        FlowPanel panel = new FlowPanel();
        panel.add(new Label(message));
        panel.add(new Button("OK", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                dialog.hide();
            }
        }));
        dialog.setWidget(panel);
        dialog.ensureDebugId("errorDialog");
        dialog.center();
        return dialog;
    }

    public Dialog error(String message, Buttons... buttons)
    {
        return showError(message);
    }

    /**
     * Вопрос с кнопками "Да" и "Нет"
     */
    public Dialog question(String caption, String question, final DialogCallback callback)
    {
        final Dialog dialog = new Dialog(caption);
        FlowPanel panel = new FlowPanel();
        panel.add(new Label(question));
        panel.add(new Button("Да", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.yes(dialog);
            }
        }));
        panel.add(new Button("Нет", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.no(dialog);
            }
        }));
        dialog.setWidget(panel);
        dialog.center();
        return dialog;
    }
}
