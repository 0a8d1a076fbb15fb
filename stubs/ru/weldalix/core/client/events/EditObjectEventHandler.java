/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface EditObjectEventHandler extends EventHandler
{
    void onObjectEdited(EditObjectEvent event);
}
