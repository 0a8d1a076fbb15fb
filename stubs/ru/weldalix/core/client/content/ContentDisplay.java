/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import ru.weldalix.core.client.mvp.Display;

/**
 * Представление контента: название и панель действий над ним
 */
public interface ContentDisplay extends Display
{
    void bindActionBar(Display actionBar);

    void setCaption(String caption);

    void setCaptionVisible(boolean visible, boolean animate);
}
