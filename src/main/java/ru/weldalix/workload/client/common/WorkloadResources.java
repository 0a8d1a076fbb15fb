/*
 * Client bundle for the workload module, joining its stylesheet with the font and icon resources.
 */
package ru.weldalix.workload.client.common;

import com.google.gwt.resources.client.ClientBundle;

import ru.weldalix.core.client.widgets.FontAwesomeIconResources;
import ru.weldalix.core.client.widgets.IconResources;

public interface WorkloadResources extends ClientBundle, FontAwesomeIconResources, IconResources
{
  /**
   * Compiled from workload.css beside this interface.
   */
  @Source("workload.css")
  WorkloadCss workload();
}
