/*
 * Shared workload GIN module: installs toolbar bindings and binds initializer, messages and
 * resources.
 */
package ru.weldalix.workload.client.common;

import com.google.gwt.inject.client.AbstractGinModule;

import ru.weldalix.workload.client.common.toolbar.ToolbarGinModule;

public class WorkloadCommonGinModule extends AbstractGinModule
{
  @Override
  protected void configure()
  {
    install(new ToolbarGinModule());
    // Eager singleton, so its @Inject methods run when the injector is built.
    bind(WorkloadCommonInitializer.class).asEagerSingleton();
    bind(WorkloadMessages.class);
    bind(WorkloadResources.class);
  }
}
