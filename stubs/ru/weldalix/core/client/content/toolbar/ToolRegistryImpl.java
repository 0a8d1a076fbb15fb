/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.content.toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.inject.Singleton;

import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.Tool;

@Singleton
public class ToolRegistryImpl implements ToolRegistry
{
    private static class Entry
    {
        final ToolFactory factory;
        final Criteria criteria;
        final int group;

        Entry(ToolFactory factory, Criteria criteria, int group)
        {
            this.factory = factory;
            this.criteria = criteria;
            this.group = group;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    /**
     * Инструменты для контента: по номерам групп, в группе - в порядке регистрации
     */
    public List<Tool> createTools(Content content)
    {
        List<Entry> sorted = new ArrayList<Entry>(entries);
        Collections.sort(sorted, new Comparator<Entry>()
        {
            @Override
            public int compare(Entry e1, Entry e2)
            {
                return e1.group - e2.group;
            }
        });
        List<Tool> tools = new ArrayList<Tool>();
        for (Entry entry : sorted)
        {
            if (entry.criteria.isSuitable(content))
            {
                tools.add(entry.factory.create());
            }
        }
        return tools;
    }

    @Override
    public void register(String title, ToolFactory factory, Criteria criteria, int group)
    {
        entries.add(new Entry(factory, criteria, group));
    }

}
