/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client.toolbar;

import com.google.gwt.dom.client.Style.Display;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.inject.Inject;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.content.toolbar.ActionToolContext;
import ru.weldalix.core.client.content.toolbar.ToolPanelContentPresenter;
import ru.weldalix.core.client.content.toolbar.ToolPanelDisplay;
import ru.weldalix.core.client.mvp.BasicCallback;
import ru.weldalix.dynaform.client.DynaContext;
import ru.weldalix.dynaform.client.DynaformContentFactory;
import ru.weldalix.metainfo.shared.ui.Tool;

/**
 * Панель действий контента на карточке: действия выполняются в контексте контента, прочие инструменты строит
 * фабрика контентов карточки
 */
public class DynaToolPanelPresenter extends ToolPanelContentPresenter<DynaContext>
{
    @Inject
    private DynaformContentFactory contentFactory;

    @Inject
    public DynaToolPanelPresenter(ToolPanelDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
    }

    @Override
    protected void buildTool(Tool tool)
    {
        // место инструмента на панели сохраняется, пока строится его презентер
        final SimplePanel place = new SimplePanel();
        place.getElement().getStyle().setDisplay(Display.INLINE_BLOCK);
        display.add(place);
        contentFactory.build(tool, context, new BasicCallback<ContentPresenter<Tool, DynaContext>>()
        {
            @Override
            protected void handleSuccess(ContentPresenter<Tool, DynaContext> presenter)
            {
                registerChildPresenter(presenter);
                place.setWidget(presenter.getDisplay());
            }
        });
    }

    @Override
    protected ActionToolContext createActionContext()
    {
        return new DefaultActionToolContext(content.getParentContent(), context);
    }
}
