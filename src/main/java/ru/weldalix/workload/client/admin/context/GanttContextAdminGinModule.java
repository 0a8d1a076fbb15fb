/*
 * Sets up an assisted-inject factory so admin code can build a GanttContext from a UIContext, with
 * GanttContextAdminImpl as the implementation.
 */
package ru.weldalix.workload.client.admin.context;

import com.google.gwt.inject.client.AbstractGinModule;
import com.google.gwt.inject.client.assistedinject.GinFactoryModuleBuilder;

import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.GanttContext;

public class GanttContextAdminGinModule extends AbstractGinModule
{
  @Override
  protected void configure()
  {
    // The factory's create(UIContext) returns a GanttContextAdminImpl; the UIContext fills the
    // @Assisted constructor parameter and GIN injects the EventBus.
    install(new GinFactoryModuleBuilder()
      .implement(GanttContext.class, GanttContextAdminImpl.class)
      .build(GanttContextAdminFactory.class));
  }

  public static interface GanttContextAdminFactory
  {
    /**
     * Создать контекст для фреймворка дин админа
     */
    public GanttContext create(UIContext context);
  }
  
}
