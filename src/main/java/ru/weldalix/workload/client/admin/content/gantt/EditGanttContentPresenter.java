/*
 * Drives the dialog that edits an existing Gantt content. init gives a fresh creator a clone of
 * the content, and edits stay in that clone until saveContent calls fillContent. onApply requires
 * both the presenter validation and the creator validation to pass, then saves the UI through the
 * metainfo modification service. onBind queues on the context ready state two steps: adding the
 * creator's properties, then showing the dialog. A RefreshCreatorEvent swaps in a new creator
 * built from the current content and removes the old creator's properties once ready. On success a
 * RefreshContentEvent is fired and the presenter unbinds; on failure the caption is restored from
 * the callback's stored value.
 */
package ru.weldalix.workload.client.admin.content.gantt;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.weldalix.core.client.common.CommonMessages;
import ru.weldalix.core.client.content.RefreshContentEvent;
import ru.weldalix.core.client.events.UpdateTabOrderEvent;
import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.mvp.DisplaySynchronization;
import ru.weldalix.core.client.validation.Processor;
import ru.weldalix.core.shared.HasReadyState;
import ru.weldalix.metainfo.client.MetainfoModificationServiceAsync;
import ru.weldalix.metainfo.shared.MetainfoUtils;
import ru.weldalix.metainfo.shared.ui.GanttContent;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.EditContentPresenter;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.RefreshCreatorEvent;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.RefreshCreatorHandler;

public class EditGanttContentPresenter extends EditContentPresenter<GanttContent>
{

    /**
     * Replaced on each refresh, so do not keep a reference to it elsewhere.
     */
    protected GanttContentCreator creator;

    @Inject
    protected Provider<GanttContentEditor> creatorProvider;

    @Inject
    protected MetainfoModificationServiceAsync metainfoModificationService;

    @Inject
    protected MetainfoUtils metainfoUtils;

    @Inject
    protected Processor validation;

    @Inject
    protected CommonMessages cmessages;

    protected class SaveUICallback extends BasicCallback<Void>
    {
        /**
         * This value is written back into the content caption if the save fails.
         */
        final String oldValue;

        public SaveUICallback(String oldValue)
        {
            super(getDisplay());
            this.oldValue = oldValue;
        }

        @Override
        protected void handleFailure(Throwable t)
        {
            super.handleFailure(t);
            metainfoUtils.setCaption(content.getCaption(), oldValue);
        }

        @Override
        protected void handleSuccess(Void value)
        {
            context.getEventBus().fireEvent(new RefreshContentEvent<GanttContent>(content));
            unbind();
        }
    }

    /**
     * Shared by onBind and refreshDisplay, so both add the current creator's properties once
     * ready.
     */
    private HasReadyState.ReadyCallback readyCallback = new HasReadyState.ReadyCallback(this)
    {
        @Override
        public void onReady()
        {
            bindAndAddProperties();
        }
    };

    @Inject
    public EditGanttContentPresenter(PropertyDialogDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init(GanttContent content, UIContext context)
    {
        super.init(content, context);
        creator = creatorProvider.get();
        creator.init((GanttContent) content.cloneIt(), context);
    }

    @Override
    public void onApply()
    {
        // Because of short-circuiting, creator.validate is skipped when the presenter validation
        // fails.
        if (validation.validate() && creator.validate())
        {
            saveContent();
        }
    }

    public void refreshDisplay()
    {
        // Carries the current content from the old creator over to the new one.
        final GanttContent content = creator.getContent();
        final GanttContentCreator oldCreator = creator;
        creator = creatorProvider.get();
        creator.init(content, context);

        context.getReadyState().ready(readyCallback);

        // The old creator's properties are removed only in a ready callback queued after the new
        // creator's setup.
        context.getReadyState().ready(new HasReadyState.ReadyCallback(this)
        {
            @Override
            public void onReady()
            {
                oldCreator.removeProperties();
            }
        });
    }

    @Override
    public void saveContent()
    {
        fillContent();
        metainfoModificationService.saveUI(context.getMetainfo().getFqn(), context.getRootContent(), context.getCode(), getSaveUICallback());
    }

    @Override
    protected void fillContent() {
        creator.fillContent(content);
    }

    protected AsyncCallback<Void> getSaveUICallback() {
        return new SaveUICallback(metainfoUtils.getLocalizedValue(content.getCaption()));
    }

    @Override
    protected void onBind()
    {
        // The registration is kept, so this display synchronization can be released on unbind.
        register(context.getReadyState().registerSynchronization(new DisplaySynchronization(this, display)));
        display.setCaptionText(cmessages.editContentDialogCaption());
        registerHandler(context.getEventBus().addHandler(RefreshCreatorEvent.getType(), new RefreshCreatorHandler()
        {
            @Override
            public void onRefreshCreator(RefreshCreatorEvent event)
            {
                refreshDisplay();
            }
        }));

        // Properties are queued before the display call, so the dialog opens with its fields
        // already added.
        context.getReadyState().ready(readyCallback);
        context.getReadyState().ready(new HasReadyState.ReadyCallback(this)
        {
            @Override
            public void onReady()
            {
                display.display();
            }
        });

        super.onBind();
    }

    @Override
    protected void onUnbind()
    {
        //контент не создаётся презентером при создании, поэтому creator сам должен очистить свои поля
        // при отмене редактирования контента
        creator.removeProperties();
    }

    private void bindAndAddProperties()
    {
        // Steps in order: bind, add to the display, initialise it, then fire
        // UpdateTabOrderEvent(false) once the fields exist.
        creator.bindProperties();
        creator.addProperties(getDisplay());
        creator.initDisplay();
        eventBus.fireEvent(new UpdateTabOrderEvent(false));

    }
}
