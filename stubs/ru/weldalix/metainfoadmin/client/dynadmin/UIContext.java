/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfoadmin.client.dynadmin;

import com.google.gwt.event.shared.EventBus;

import ru.weldalix.core.client.common.Dialogs;
import ru.weldalix.core.client.content.AbstractContext;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Контекст редактора формы: класс, форма (корневой контент, сохраняется целиком) и ее код
 */
public class UIContext extends AbstractContext
{
    /**
     * Код формы карточки объекта (окна)
     */
    public static final String WINDOW = "window";

    private final Form rootContent;
    private final String code;

    public UIContext(MetaClass metainfo, Form rootContent, String code, EventBus eventBus)
    {
        super(null, metainfo, eventBus, new Dialogs());
        this.rootContent = rootContent;
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

    public Form getRootContent()
    {
        return rootContent;
    }
}
