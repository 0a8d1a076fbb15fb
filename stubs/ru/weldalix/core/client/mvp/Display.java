/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.mvp;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * Представление презентера
 */
public interface Display extends IsWidget
{
    void destroy();

    void startProcessing();

    void stopProcessing();
}
