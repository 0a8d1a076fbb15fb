/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

/**
 * Язык текущего пользователя
 */
public interface ILocaleInfo
{
    String getCurrentLang();
}
