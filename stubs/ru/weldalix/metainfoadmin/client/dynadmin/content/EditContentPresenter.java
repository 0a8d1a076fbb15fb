/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.mvp.BasicPresenter;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Диалог изменения контента C: "Сохранить" - onApply, "Отмена" - закрыть без изменений
 */
public abstract class EditContentPresenter<C extends Content> extends BasicPresenter<PropertyDialogDisplay>
{
    protected C content;
    protected UIContext context;

    protected EditContentPresenter(PropertyDialogDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
    }

    public void init(C content, UIContext context)
    {
        this.content = content;
        this.context = context;
    }

    public abstract void onApply();

    public abstract void saveContent();

    /**
     * Закрывает диалог
     */
    @Override
    public void unbind()
    {
        super.unbind();
        display.destroy();
    }

    protected abstract void fillContent();

    @Override
    protected void onBind()
    {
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
    }

    /**
     * Регистрация, снимаемая при закрытии диалога
     */
    protected void register(final com.google.web.bindery.event.shared.HandlerRegistration registration)
    {
        registerHandler(new com.google.gwt.event.shared.HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                registration.removeHandler();
            }
        });
    }
}
