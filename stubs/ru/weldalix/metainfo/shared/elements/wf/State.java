/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements.wf;

import java.io.Serializable;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Статус жизненного цикла с цветом
 */
public class State implements IsSerializable, Serializable
{
    /**
     * Цвет в виде строки #rrggbb
     */
    public static class Color implements IsSerializable, Serializable
    {
        private String string;

        public Color()
        {
        }

        public Color(String string)
        {
            this.string = string;
        }

        public String getString()
        {
            return string;
        }
    }

    private String code;
    private String title;
    private Color color;

    public State()
    {
    }

    public State(String code, String title, String color)
    {
        this.code = code;
        this.title = title;
        this.color = color == null ? null : new Color(color);
    }

    public String getCode()
    {
        return code;
    }

    public Color getColor()
    {
        return color;
    }

    public String getTitle()
    {
        return title;
    }
}
