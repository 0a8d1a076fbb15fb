/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import java.util.List;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.ListBox;
import com.google.inject.Inject;

import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.core.client.mvp.BasicPresenter;
import ru.weldalix.core.client.mvp.DisplaySynchronization;
import ru.weldalix.core.shared.HasReadyState;
import ru.weldalix.metainfo.client.MetainfoModificationServiceAsync;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Диалог добавления контента: список типов (debug id contentType), которые можно добавить в контексте, свойства
 * выбранного типа; сохранение добавляет контент в форму и сохраняет ее на сервере
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AddContentPresenter extends BasicPresenter<PropertyDialogDisplay>
{
    @Inject
    private ContentCreators creators;
    @Inject
    private MetainfoModificationServiceAsync metainfoModificationService;

    private final ListBox types = new ListBox();
    private UIContext context;
    private AsyncCallback<Content> added;
    private List<ContentCreators.Entry> entries;
    private ContentCreators.Entry entry;
    private ContentCreatorImpl creator;

    @Inject
    public AddContentPresenter(PropertyDialogDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
        types.ensureDebugId("contentType");
    }

    /**
     * added получает контент, сохраненный в форме
     */
    public void init(UIContext context, AsyncCallback<Content> added)
    {
        this.context = context;
        this.added = added;
    }

    @Override
    public void unbind()
    {
        super.unbind();
        display.destroy();
    }

    @Override
    protected void onBind()
    {
        display.setCaptionText("Добавление контента");
        entries = creators.getApplicable(context);
        types.addItem("", "");
        for (ContentCreators.Entry applicable : entries)
        {
            types.addItem(applicable.getTitle());
        }
        display.addHead(types);
        types.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                select(types.getSelectedIndex() > 0 ? entries.get(types.getSelectedIndex() - 1) : null);
            }
        });
        registerHandler(display.addApplyHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                onApply();
            }
        }));
        registerHandler(display.addCancelHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                unbind();
            }
        }));
        registerHandler(context.getEventBus().addHandler(RefreshCreatorEvent.getType(), new RefreshCreatorHandler()
        {
            @Override
            public void onRefreshCreator(RefreshCreatorEvent event)
            {
                replaceCreator(creator.getContent());
            }
        }));
        final com.google.web.bindery.event.shared.HandlerRegistration synchronization = context.getReadyState()
                .registerSynchronization(new DisplaySynchronization(this, display));
        registerHandler(new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                synchronization.removeHandler();
            }
        });
        display.display();
    }

    @Override
    protected void onUnbind()
    {
        if (creator != null)
        {
            creator.removeProperties();
        }
    }

    private void onApply()
    {
        if (creator == null || !creator.validate())
        {
            return;
        }
        final Content content = creator.getContent();
        if (content.getUuid() == null)
        {
            content.setUuid(entry.getTitle() + Integer.toHexString(Random.nextInt()));
        }
        context.getRootContent().getLayout().getContent().add(content);
        metainfoModificationService.saveUI(context.getMetainfo().getFqn(), context.getRootContent(),
                context.getCode(), new BasicCallback<Void>(display)
                {
                    @Override
                    protected void handleFailure(Throwable t)
                    {
                        context.getRootContent().getLayout().getContent().remove(content);
                        super.handleFailure(t);
                    }

                    @Override
                    protected void handleSuccess(Void result)
                    {
                        unbind();
                        added.onSuccess(content);
                    }
                });
    }

    /**
     * Новый создатель с контентом content (null - новым); старый убирает свои свойства, когда новый их добавил
     */
    private void replaceCreator(Content content)
    {
        final ContentCreatorImpl old = creator;
        creator = (ContentCreatorImpl)entry.creators.get();
        creator.init(content, context);
        final ContentCreatorImpl current = creator;
        context.getReadyState().ready(new HasReadyState.ReadyCallback(this)
        {
            @Override
            public void onReady()
            {
                current.bindProperties();
                current.addProperties(display);
                current.afterAddProperties(display);
                current.initDisplay();
                if (old != null)
                {
                    old.removeProperties();
                }
            }
        });
    }

    private void select(ContentCreators.Entry selected)
    {
        if (creator != null)
        {
            creator.removeProperties();
            creator = null;
        }
        entry = selected;
        if (entry != null)
        {
            replaceCreator(null);
        }
    }
}
