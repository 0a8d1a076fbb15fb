/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import ru.weldalix.core.client.forms.PropertyDialogDisplay;

/**
 * Создает свойства части формы: bindProperties, затем addProperties в диалог, removeProperties убирает их
 */
public interface IFormPropertiesCreator
{
    void addProperties(PropertyDialogDisplay display);

    void afterAddProperties(PropertyDialogDisplay display);

    void bindProperties();

    void removeProperties();
}
