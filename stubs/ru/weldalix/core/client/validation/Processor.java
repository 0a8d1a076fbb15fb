/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.validation;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.HandlerRegistration;

import ru.weldalix.core.client.widgets.HasProperties.Property;

/**
 * Проверки свойств формы: validate() проверяет все зарегистрированные и показывает сообщения у свойств
 */
public class Processor
{
    private static class Check<T>
    {
        final Property<T> property;
        final Validator<? super T> validator;

        Check(Property<T> property, Validator<? super T> validator)
        {
            this.property = property;
            this.validator = validator;
        }

        String run()
        {
            return validator.validate(property.getValue());
        }
    }

    private final List<Check<?>> checks = new ArrayList<Check<?>>();

    public boolean validate()
    {
        boolean valid = true;
        List<Property<?>> failed = new ArrayList<Property<?>>();
        for (Check<?> check : checks)
        {
            String message = check.run();
            if (!failed.contains(check.property))
            {
                check.property.setValidationMessage(message);
            }
            if (message != null)
            {
                failed.add(check.property);
                valid = false;
            }
        }
        return valid;
    }

    public <T> HandlerRegistration validate(Property<T> property, Validator<? super T> validator)
    {
        final Check<T> check = new Check<T>(property, validator);
        checks.add(check);
        return new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                checks.remove(check);
            }
        };
    }
}
