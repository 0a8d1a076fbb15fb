/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.common.content;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import ru.weldalix.core.client.mvp.Display;

/**
 * Контент на раскладке: название (debug id ...-caption), панель действий (...-edit), панель инструментов,
 * основная панель; label - подсказка (...-help), ее место выбирает наследник
 */
public class DraggableContentDisplay extends Composite implements FlowContentDisplay
{
    protected final Label label = new Label();
    private final Label caption = new Label();
    private final ActionContentPanelDisplayFactory.ActionContentPanel actions;
    private final FlowPanel toolBar = new FlowPanel();
    private final FlowPanel main = new FlowPanel();

    public DraggableContentDisplay(ActionContentPanelDisplayFactory displayFactory)
    {
        actions = displayFactory.create();
        FlowPanel panel = new FlowPanel();
        panel.add(caption);
        panel.add(actions);
        panel.add(toolBar);
        panel.add(main);
        panel.getElement().getStyle().setProperty("border", "1px dashed #999");
        initWidget(panel);
    }

    @Override
    public HandlerRegistration addEditHandler(ClickHandler handler)
    {
        return actions.edit.addClickHandler(handler);
    }

    @Override
    public void bindActionBar(Display actionBar)
    {
        toolBar.add(actionBar.asWidget());
    }

    @Override
    public void destroy()
    {
        removeFromParent();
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
    public void setHelpText(String text)
    {
        label.setText(text);
    }

    @Override
    public void startProcessing()
    {
    }

    @Override
    public void stopProcessing()
    {
    }

    protected void addToMainPanel(Widget widget)
    {
        main.add(widget);
    }

    @Override
    protected void onEnsureDebugId(String baseID)
    {
        super.onEnsureDebugId(baseID);
        ensureDebugId(caption.getElement(), baseID, "caption");
        ensureDebugId(label.getElement(), baseID, "help");
        ensureDebugId(actions.edit.getElement(), baseID, "edit");
    }
}
