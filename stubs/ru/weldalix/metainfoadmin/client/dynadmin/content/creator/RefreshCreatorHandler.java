/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import com.google.gwt.event.shared.EventHandler;

public interface RefreshCreatorHandler extends EventHandler
{
    void onRefreshCreator(RefreshCreatorEvent event);
}
