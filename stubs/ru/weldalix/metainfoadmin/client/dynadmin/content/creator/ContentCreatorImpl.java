/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import com.google.inject.Inject;
import com.google.inject.Provider;

import ru.weldalix.core.client.FormPropertiesCreator;
import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.widgets.properties.ListBoxProperty;
import ru.weldalix.core.client.widgets.properties.MultiSelectBoxProperty;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.Position;
import ru.weldalix.metainfoadmin.client.dynadmin.UIContext;

/**
 * Создатель контента C: свойства контента (свои - bindPropertiesInner, общие - положение и профили), проверка,
 * заполнение контента значениями свойств
 */
public abstract class ContentCreatorImpl<C extends Content> extends FormPropertiesCreator
{
    @Inject
    protected Provider<C> contentProvider;
    @Inject
    protected ContentCreatorHelper helper;
    @Inject
    protected ContentUtils contentUtils;
    @Inject
    protected ListBoxProperty position;
    protected MultiSelectBoxProperty profiles;

    protected C content;
    protected UIContext context;

    @Override
    public void afterAddProperties(PropertyDialogDisplay display)
    {
    }

    @Override
    public void bindProperties()
    {
        bindPropertiesInner();
        bindPositions();
        bindProfiles();
    }

    public void fillContent(C content)
    {
        if (position.getValue() != null)
        {
            content.setPosition(Position.valueOf(position.getValue()));
        }
    }

    /**
     * Контент со значениями свойств
     */
    public C getContent()
    {
        return getContentInner();
    }

    public void init(C content, UIContext context)
    {
        this.content = content;
        this.context = context;
    }

    /**
     * Свойства добавлены в диалог и готовы к вводу
     */
    public void initDisplay()
    {
    }

    protected abstract void bindPositions();

    protected abstract void bindProfiles();

    protected abstract void bindPropertiesInner();

    protected abstract C getContentInner();

    protected boolean validate()
    {
        return true;
    }
}
