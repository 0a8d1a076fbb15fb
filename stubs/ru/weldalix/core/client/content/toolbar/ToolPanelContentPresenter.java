/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Button;
import com.google.inject.Inject;

import ru.weldalix.core.client.content.AbstractContentPresenter;
import ru.weldalix.core.client.content.Context;
import ru.weldalix.core.client.content.toolbar.display.factories.ButtonFactory;
import ru.weldalix.metainfo.shared.ui.ActionTool;
import ru.weldalix.metainfo.shared.ui.Tool;
import ru.weldalix.metainfo.shared.ui.ToolPanel;

/**
 * Панель действий контента: кнопка на каждый доступный инструмент-действие (нажатие выполняет обработчик,
 * зарегистрированный под кодом кнопки), остальные инструменты строит buildTool
 */
public class ToolPanelContentPresenter<X extends Context> extends
        AbstractContentPresenter<ToolPanelDisplay, ToolPanel, X>
{
    @Inject
    private ButtonFactory buttonFactory;
    @Inject
    private ActionHandlerRegistry registry;

    @Inject
    public ToolPanelContentPresenter(ToolPanelDisplay display, EventBus eventBus)
    {
        super(display, eventBus, "ToolPanel");
    }

    /**
     * Контекст действий панели
     */
    protected ActionToolContext createActionContext()
    {
        return null;
    }

    /**
     * Инструмент, не являющийся кнопкой действия (выбор масштаба, даты ...)
     */
    protected void buildTool(Tool tool)
    {
    }

    /**
     * Обновляет инструменты панели (выбор масштаба, даты ...) вместе с контентом
     */
    @Override
    public void refreshDisplay()
    {
        refreshChildPresenters();
    }

    @Override
    protected void onBind()
    {
        super.onBind();
        for (Tool tool : content.getTools())
        {
            if (tool instanceof ActionTool)
            {
                addButton((ActionTool)tool);
            }
            else
            {
                buildTool(tool);
            }
        }
    }

    private void addButton(ActionTool tool)
    {
        ActionToolContext actionContext = createActionContext();
        final ActionHandler handler = actionContext == null ? null : registry.getHandler(tool.getCode(),
                actionContext);
        if (handler != null && !handler.isPossible())
        {
            return;
        }
        Button button = buttonFactory.create(tool.getCode(), tool.getTitle());
        if (handler != null)
        {
            button.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    handler.execute();
                }
            });
        }
        display.add(button);
    }
}
