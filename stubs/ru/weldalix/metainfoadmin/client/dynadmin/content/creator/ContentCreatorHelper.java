/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin.content.creator;

import ru.weldalix.core.client.widgets.properties.ListBoxProperty;
import ru.weldalix.metainfo.shared.ui.Position;

public class ContentCreatorHelper
{
    /**
     * Список положений контента на форме
     */
    public void initPosition(ListBoxProperty position)
    {
        position.setCaption("Расположение");
        position.getValueWidget().clear();
        position.getValueWidget().addItem("Во всю ширину", Position.FULL.toString());
        position.getValueWidget().addItem("Слева", Position.LEFT.toString());
        position.getValueWidget().addItem("Справа", Position.RIGHT.toString());
    }
}
