/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar.display.factories;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.user.client.ui.Button;
import com.google.inject.Singleton;

/**
 * Кнопки панели действий по кодам: вид и стили
 */
@Singleton
public class ButtonFactory
{
    private final Map<String, String[]> styles = new HashMap<String, String[]>();

    public Button create(String code, String title)
    {
        Button button = new Button(title);
        button.setTitle(title);
        button.ensureDebugId(code);
        if (styles.containsKey(code))
        {
            for (String style : styles.get(code))
            {
                button.addStyleName(style);
            }
        }
        return button;
    }

    public void register(String code, String type, String[] styleNames)
    {
        styles.put(code, styleNames);
    }
}
