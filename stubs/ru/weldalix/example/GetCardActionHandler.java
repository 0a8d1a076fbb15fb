/*
 * Host example (stand-in for the hosting platform, not part of the workload module): loads an object's card as the platform would.
 */
package ru.weldalix.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.customware.gwt.dispatch.server.ExecutionContext;
import net.customware.gwt.dispatch.server.TransactionalReadActionHandler;
import net.customware.gwt.dispatch.shared.DispatchException;

import org.springframework.core.GenericTypeResolver;
import org.springframework.stereotype.Component;

import ru.weldalix.core.server.common.DtObjectFactory;
import ru.weldalix.core.server.objectloader.IPrefixObjectLoaderService;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.example.shared.GetCardAction;
import ru.weldalix.example.shared.GetCardResult;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.server.spi.ui.AbstractSecurityContentHandler;
import ru.weldalix.metainfo.server.spi.ui.UiSecurityContext;
import ru.weldalix.metainfo.shared.elements.MetaClass;
import ru.weldalix.metainfo.shared.ui.Content;
import ru.weldalix.metainfo.shared.ui.Form;

/**
 * Загружает объект (по умолчанию - проект примера), форму его класса и права на ее контенты (их проверяют обработчики безопасности контентов)
 */
@Component
@SuppressWarnings({"rawtypes", "unchecked"})
public class GetCardActionHandler extends TransactionalReadActionHandler<GetCardAction, GetCardResult>
{
    @Inject
    private IPrefixObjectLoaderService loader;
    @Inject
    private MetainfoService metainfoService;
    @Inject
    private DtObjectFactory dtObjectFactory;
    @Inject
    private List<AbstractSecurityContentHandler<?>> securityHandlers;
    @Inject
    private ExampleData exampleData;

    @Override
    public GetCardResult executeInTransaction(GetCardAction action, ExecutionContext context)
            throws DispatchException
    {
        IUUIDIdentifiable object = loader.get(action.getUuid() != null ? action.getUuid() : exampleData.getProject()
                .getUUID());
        MetaClass metaClass = metainfoService.getMetaClass(metainfoService.getClassFqn(object));
        Form form = metainfoService.getForm(metaClass.getFqn());
        // класс без формы: карточка с названием объекта и без контентов
        ArrayList<Content> contents = form == null ? new ArrayList<Content>() : new ArrayList<Content>(form
                .getLayout().getContent());
        UiSecurityContext security = new UiSecurityContext((IHasMetaInfo)object);
        for (Content content : contents)
        {
            for (AbstractSecurityContentHandler handler : securityHandlers)
            {
                Class<?> type = GenericTypeResolver.resolveTypeArgument(handler.getClass(),
                        AbstractSecurityContentHandler.class);
                if (type.isInstance(content))
                {
                    handler.check(content, security);
                }
            }
        }
        return new GetCardResult(dtObjectFactory.create(object), contents, new HashMap<String, Boolean>(security
                .getPermissions()), new ArrayList<MetaClass>(metainfoService.getMetaClasses()));
    }
}
