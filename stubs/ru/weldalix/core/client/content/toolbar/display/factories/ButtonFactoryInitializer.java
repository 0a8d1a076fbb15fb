/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar.display.factories;

import com.google.inject.Singleton;

/**
 * Регистрация кнопок платформы (у стенда их нет)
 */
@Singleton
public class ButtonFactoryInitializer
{
}
