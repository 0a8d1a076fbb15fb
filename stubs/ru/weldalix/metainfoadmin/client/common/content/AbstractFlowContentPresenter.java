/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.inject.Inject;

import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.metainfo.shared.MetainfoUtils;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;
import ru.weldalix.metainfoadmin.client.dynadmin.content.creator.ContentCreators;

/**
 * Контент на раскладке формы: кнопка изменения открывает диалог изменения контента
 */
public abstract class AbstractFlowContentPresenter<D extends FlowContentDisplay, C extends Content, X extends UIContext>
        extends AbstractContentPresenter<D, C, X>
{
    @Inject
    protected MetainfoUtils metainfoUtils;
    @Inject
    private ContentCreators creators;

    protected AbstractFlowContentPresenter(D display, EventBus eventBus, String debugPrefix)
    {
        super(display, eventBus, debugPrefix);
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        registerHandler(display.addEditHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                creators.edit(content, context);
            }
        }));
    }
}
