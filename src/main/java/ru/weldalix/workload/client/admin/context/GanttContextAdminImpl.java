/*
 * Admin implementation of GanttContext that adapts a dynamic-admin UIContext to the shared
 * AbstractContext base, reusing the UIContext's own services.
 */
package ru.weldalix.workload.client.admin.context;

import com.google.gwt.event.shared.EventBus;
import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

import ru.weldalix.core.client.content.AbstractContext;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.workload.client.common.GanttContext;

public class GanttContextAdminImpl extends AbstractContext implements GanttContext
{

  @Inject
  public GanttContextAdminImpl(@Assisted @Nullable UIContext context, EventBus eventBus)
  {
    // Metainfo and the error/attention message handler are taken from the same UIContext, so the
    // Gantt context reports through the admin UI's handler.
    super(context, context.getMetainfo(), eventBus, context.getErrorAndAttentionMsgHandler());
  }

}
