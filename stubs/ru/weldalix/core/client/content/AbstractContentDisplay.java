/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import ru.weldalix.core.client.mvp.Display;

/**
 * Представление контента: название, панель действий, содержимое в outer
 */
public abstract class AbstractContentDisplay<C extends Context> extends Composite implements ContentDisplay
{
    protected final FlowPanel outer = new FlowPanel();
    protected Display actionBarDisplay;
    private final Label caption = new Label();

    protected AbstractContentDisplay()
    {
        FlowPanel panel = new FlowPanel();
        panel.add(caption);
        panel.add(outer);
        initWidget(panel);
    }

    @Override
    public void bindActionBar(Display actionBar)
    {
        actionBarDisplay = actionBar;
        outer.insert(actionBar.asWidget(), 0);
    }

    @Override
    public void destroy()
    {
        removeFromParent();
    }

    public String getCaption()
    {
        return caption.getText();
    }

    @Override
    public void setCaption(String text)
    {
        caption.setText(text);
    }

    @Override
    public void setCaptionVisible(boolean visible, boolean animate)
    {
        caption.setVisible(visible);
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
