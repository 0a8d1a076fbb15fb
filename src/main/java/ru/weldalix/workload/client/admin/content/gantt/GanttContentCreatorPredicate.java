/*
 * Allows Gantt content creation only when the base window-context check passes and the injected
 * workload admin module is installed. The module is checked only after the first test passes.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.predicates.WindowContextPredicate;
import ru.weldalix.workload.client.admin.WorkloadAdminModule;

@Singleton
public class GanttContentCreatorPredicate extends WindowContextPredicate
{
    @Inject private WorkloadAdminModule module;

    @Override
    protected boolean checkApplicable(UIContext context)
    {
        return super.checkApplicable(context) && module.isInstalled();
    }
}
