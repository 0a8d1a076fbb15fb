/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import ru.weldalix.core.client.widgets.properties.MultiSelectBoxProperty;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.Content;

public class ContentUtils
{
    /**
     * Профили, которым виден контент (у примера профилей нет: список пуст, контент виден всем)
     */
    public MultiSelectBoxProperty createProfilesProperty(ClassFqn fqn, Content content)
    {
        MultiSelectBoxProperty profiles = new MultiSelectBoxProperty();
        profiles.setCaption("Профили");
        return profiles;
    }
}
