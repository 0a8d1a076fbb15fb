/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.dispatch.EmptyResult;
import ru.weldalix.metainfo.server.spi.UIValidator;
import ru.weldalix.metainfo.shared.dispatch.SaveUIAction;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Сохраняет форму класса, если каждый ее контент прошел проверку валидаторами контентов (иначе -
 * CheckUsageException, форма остается прежней)
 */
@Component
public class SaveUIActionHandler extends TransactionalActionHandler<SaveUIAction, EmptyResult>
{
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private UIValidator uiValidator;

    @Override
    public EmptyResult executeInTransaction(SaveUIAction action, ExecutionContext context) throws DispatchException
    {
        MetaClass metaClass = metainfoService.getMetaClass(action.getFqn());
        for (Content content : action.getForm().getLayout().getContent())
        {
            uiValidator.validate(metaClass, content);
        }
        metainfoService.setForm(action.getFqn(), action.getForm());
        return new EmptyResult();
    }
}
