/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.utils;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Регистрации обработчиков, снимаемые разом
 */
public class RegistrationContainer
{
    private final List<HandlerRegistration> registrations = new ArrayList<HandlerRegistration>();

    public void registerHandler(HandlerRegistration registration)
    {
        registrations.add(registration);
    }

    public void removeAll()
    {
        for (HandlerRegistration registration : registrations)
        {
            registration.removeHandler();
        }
        registrations.clear();
    }
}
