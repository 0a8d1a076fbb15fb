/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.dispatch;

import net.customware.gwt.dispatch.shared.Action;

import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Сохранить форму класса (code - код формы, у стенда одна форма - карточка)
 */
public class SaveUIAction implements Action<EmptyResult>
{
    private ClassFqn fqn;
    private Form form;
    private String code;

    public SaveUIAction()
    {
    }

    public SaveUIAction(ClassFqn fqn, Form form, String code)
    {
        this.fqn = fqn;
        this.form = form;
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

    public Form getForm()
    {
        return form;
    }

    public ClassFqn getFqn()
    {
        return fqn;
    }
}
