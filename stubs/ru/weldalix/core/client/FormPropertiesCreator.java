/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.HandlerRegistration;

import ru.weldalix.core.client.forms.PropertyDialogDisplay;
import ru.weldalix.core.client.widgets.HasProperties.Property;

/**
 * Свойства, собранные add(...), добавляются в диалог по порядку; removeProperties убирает их из диалога и снимает
 * проверки
 */
public abstract class FormPropertiesCreator implements IFormPropertiesCreator
{
    private final List<Property<?>> properties = new ArrayList<Property<?>>();
    private final List<HandlerRegistration> registrations = new ArrayList<HandlerRegistration>();
    private PropertyDialogDisplay display;

    @Override
    public void addProperties(PropertyDialogDisplay display)
    {
        this.display = display;
        for (Property<?> property : properties)
        {
            display.add(property);
        }
    }

    @Override
    public void removeProperties()
    {
        if (display != null)
        {
            for (Property<?> property : properties)
            {
                display.remove(property);
            }
        }
        properties.clear();
        for (HandlerRegistration registration : registrations)
        {
            registration.removeHandler();
        }
        registrations.clear();
    }

    protected void add(HandlerRegistration registration)
    {
        registrations.add(registration);
    }

    protected void add(Property<?> property)
    {
        properties.add(property);
    }

    /**
     * Обязательное свойство
     */
    protected void addWithMarker(Property<?> property)
    {
        property.setMarker(true);
        add(property);
    }

    protected void addWithMarker(String caption, Property<?> property)
    {
        property.setCaption(caption);
        addWithMarker(property);
    }
}
