/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.gwt.event.shared.EventBus;
import com.google.inject.Inject;

import ru.weldalix.core.client.content.ContentPresenter;
import ru.weldalix.core.client.content.toolbar.ToolPanelContentPresenter;
import ru.weldalix.core.client.content.toolbar.ToolPanelDisplay;
import ru.weldalix.metainfo.shared.ui.Tool;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Панель инструментов контента в редакторе формы: кнопки показываются без действий, прочие инструменты строит
 * фабрика контентов редактора
 */
public class AdminToolPanelPresenter extends ToolPanelContentPresenter<UIContext>
{
    @Inject
    private AdminContentFactory contentFactory;

    @Inject
    public AdminToolPanelPresenter(ToolPanelDisplay display, EventBus eventBus)
    {
        super(display, eventBus);
    }

    @Override
    protected void buildTool(Tool tool)
    {
        ContentPresenter<Tool, UIContext> presenter = contentFactory.build(tool, context);
        registerChildPresenter(presenter);
        display.add(presenter.getDisplay());
    }
}
