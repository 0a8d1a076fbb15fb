/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.springframework.stereotype.Component;

/**
 * Тексты сообщений сервера из файла messages.properties
 */
@Component
public class MessageFacade
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("ru.weldalix.core.server.util.messages");

    public String getMessage(String key, Object... args)
    {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
