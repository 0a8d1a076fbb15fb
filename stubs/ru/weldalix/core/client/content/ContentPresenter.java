/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import ru.weldalix.core.client.mvp.Display;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Презентер контента формы
 */
public interface ContentPresenter<C extends Content, X extends Context>
{
    void bind();

    C getContent();

    Display getDisplay();

    void init(C content, X context);

    void refreshDisplay();

    void unbind();
}
