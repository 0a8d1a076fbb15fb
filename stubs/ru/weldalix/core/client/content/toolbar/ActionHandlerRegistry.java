/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import java.util.HashMap;
import java.util.Map;

import com.google.inject.Singleton;

/**
 * Обработчики действий по кодам
 */
@Singleton
public class ActionHandlerRegistry
{
    private final Map<String, ActionHandlerProvider<?>> providers = new HashMap<String, ActionHandlerProvider<?>>();

    /**
     * Обработчик действия с кодом code или null, если для кода ничего не зарегистрировано
     */
    public ActionHandler getHandler(String code, ActionToolContext context)
    {
        ActionHandlerProvider<?> provider = providers.get(code);
        return provider == null ? null : provider.get(context);
    }

    public void register(String code, ActionHandlerProvider<?> provider)
    {
        providers.put(code, provider);
    }
}
