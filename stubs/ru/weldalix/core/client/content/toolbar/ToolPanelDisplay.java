/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;

import ru.weldalix.core.client.content.ContentDisplay;
import ru.weldalix.core.client.mvp.Display;

/**
 * Панель действий: кнопки и инструменты в ряд
 */
public class ToolPanelDisplay extends Composite implements ContentDisplay
{
    private final FlowPanel panel = new FlowPanel();

    public ToolPanelDisplay()
    {
        initWidget(panel);
    }

    public void add(IsWidget tool)
    {
        panel.add(tool);
    }

    @Override
    public void bindActionBar(Display actionBar)
    {
    }

    public void clear()
    {
        panel.clear();
    }

    @Override
    public void destroy()
    {
        removeFromParent();
    }

    @Override
    public void setCaption(String caption)
    {
    }

    @Override
    public void setCaptionVisible(boolean visible, boolean animate)
    {
    }

    @Override
    public void startProcessing()
    {
    }

    @Override
    public void stopProcessing()
    {
    }
}
