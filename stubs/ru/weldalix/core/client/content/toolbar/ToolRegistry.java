/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import java.util.Arrays;
import java.util.List;

import ru.weldalix.metainfo.shared.ui.Tool;

/**
 * Реестр инструментов панели действий: фабрика инструмента, классы контентов, для которых он есть, номер группы
 */
public interface ToolRegistry
{
    /**
     * Классы контентов, на панели которых есть инструмент
     */
    class Criteria
    {
        private final List<Class<?>> contentClasses;

        public Criteria(Class<?>[] contentClasses)
        {
            this.contentClasses = Arrays.asList(contentClasses);
        }

        public boolean isSuitable(Object content)
        {
            return contentClasses.contains(content.getClass());
        }
    }

    interface ToolFactory
    {
        Tool create();
    }

    void register(String title, ToolFactory factory, Criteria criteria, int group);
}
