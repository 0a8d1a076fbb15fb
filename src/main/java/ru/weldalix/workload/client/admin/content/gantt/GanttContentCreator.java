/*
 * Edits a Gantt content's properties by pairing the base content creator with three sub-creators
 * for general, work and resource properties. Each lifecycle call is passed to the sub-creators in
 * the fixed order general, work, resource. While bound, the class listens on the context event
 * bus. A ClearPropertiesEvent passes its source through each sub-creator's clearAfter in turn. A
 * RefreshPropertiesEvent writes the form into the content, re-inits with it and refreshes the
 * sub-creators once ready. removeProperties drops both listeners.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import javax.inject.Inject;

import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.utils.RegistrationContainer;
import ru.weldalix.core.client.widgets.id.DebugIdBuilder;
import ru.weldalix.core.shared.HasReadyState;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.ContentCreatorImpl;
import ru.weldalix.workload.client.admin.content.gantt.event.ClearPropertiesEvent;
import ru.weldalix.workload.client.admin.content.gantt.event.ClearPropertiesHandler;
import ru.weldalix.workload.client.admin.content.gantt.event.RefreshPropertiesEvent;
import ru.weldalix.workload.client.admin.content.gantt.event.RefreshPropertiesHandler;
import ru.weldalix.workload.client.admin.content.gantt.props.GanttContentPropertiesCreator;
import ru.weldalix.workload.client.admin.content.gantt.props.GeneralPropertiesCreator;
import ru.weldalix.workload.client.admin.content.gantt.props.ResourcesPropertiesCreator;
import ru.weldalix.workload.client.admin.content.gantt.props.WorkPropertiesCreator;

/**
 * Gantt content creator
 */
@SuppressWarnings("unchecked")
public class GanttContentCreator extends ContentCreatorImpl<GanttContent>
{
    /**
     * The sub-creators; init gives each the same content and context.
     */
    @Inject private GeneralPropertiesCreator general;
    @Inject private WorkPropertiesCreator work;
    @Inject private ResourcesPropertiesCreator resource;

    /**
     * Holds the event bus registrations from bindPropertiesInner. removeProperties empties it, so
     * a discarded creator stops reacting to events.
     */
    private RegistrationContainer handlers = new RegistrationContainer();

    private ClearPropertiesHandler clearHandler = new ClearPropertiesHandler()
    {
        @Override
        public void onClearProperties(ClearPropertiesEvent event)
        {
            // Starts from Default; each clearAfter gets the event source and the value returned by
            // the previous call.
            GanttContentPropertiesCreator.Properties order = GanttContentPropertiesCreator.Properties.Default;
            order = general.clearAfter(event.getSource(), order);
            order = work.clearAfter(event.getSource(), order);
            order = resource.clearAfter(event.getSource(), order);
        }
    };

    private RefreshPropertiesHandler refreshHandler = new RefreshPropertiesHandler()
    {
        @Override
        public void onRefreshProperties(RefreshPropertiesEvent event)
        {
            // Saves the current field values into the content before re-init, so the edits carry
            // over.
            fillContent(content);
            init(content, context);
            context.getReadyState().ready(readyCallback);
        }
    };

    private HasReadyState.ReadyCallback readyCallback = new HasReadyState.ReadyCallback(this)
    {
        @Override
        public void onReady()
        {
            general.refresh();
            work.refresh();
            resource.refresh();
        }
    };

    @Override
    public void addProperties(PropertyDialogDisplay display)
    {
        general.addProperties(display);
        // Adds properties in the order general, base, work, resource.
        super.addProperties(display);
        work.addProperties(display);
        resource.addProperties(display);
    }

    @Override
    public void afterAddProperties(PropertyDialogDisplay display)
    {
        super.afterAddProperties(display);
        general.afterAddProperties(display);
        work.afterAddProperties(display);
        resource.afterAddProperties(display);
    }

    @Override
    public void fillContent(GanttContent content)
    {
        super.fillContent(content);
        general.fillContent(content);
        work.fillContent(content);
        resource.fillContent(content);
    }

    @Override
    public void init(GanttContent content, UIContext context) {
        // A null content is replaced by a new instance from contentProvider.
        content = content != null ? content : createContent();
        super.init(content, context);
        general.init(content, context);
        work.init(content, context);
        resource.init(content, context);
    }

    @Override
    public void removeProperties()
    {
        super.removeProperties();
        general.removeProperties();
        work.removeProperties();
        resource.removeProperties();

        handlers.removeAll();
    }

    @Override
    protected void bindPositions()
    {
        helper.initPosition(position);
        // The position property shows the content's position as text.
        position.setValue(content.getPosition().toString());
        add(position);
    }

    @Override
    protected void bindProfiles()
    {
        // Builds the profiles property for the metainfo FQN and this content, with debug id
        // "profiles".
        profiles = contentUtils.createProfilesProperty(context.getMetainfo().getFqn(), content);
        DebugIdBuilder.ensureDebugId(profiles, "profiles");
        add(profiles);
    }

    @Override
    protected void bindPropertiesInner()
    {
        general.bindProperties();
        work.bindProperties();
        resource.bindProperties();
        // Listeners are registered after the sub-creators are bound, and are kept in handlers for
        // removal.
        handlers.registerHandler(context.getEventBus().addHandler(ClearPropertiesEvent.getType(), clearHandler));
        handlers.registerHandler(context.getEventBus().addHandler(RefreshPropertiesEvent.getType(), refreshHandler));

    }

    @Override
    protected GanttContent getContentInner()
    {
        // Filled before returning, so the result reflects the current form values.
        fillContent(content);

        return content;
    }

    @Override
    protected boolean validate()
    {
        // Validation stops at the first part that fails; later sub-creators are not checked.
        return super.validate() && general.validate() && work.validate() && resource.validate();
    }

    private GanttContent createContent()
    {
        return contentProvider.get();
    }

}
