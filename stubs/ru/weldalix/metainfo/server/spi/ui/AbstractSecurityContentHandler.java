/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.server.spi.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import ru.weldalix.core.server.autorize.AuthorizationContext;
import ru.weldalix.core.server.autorize.AuthorizationService;
import ru.weldalix.metainfo.server.MetainfoService;
import ru.weldalix.metainfo.shared.ui.Content;

/**
 * Проверка прав на действия контента: право есть, если оно есть хотя бы в одном из контекстов авторизации
 */
public abstract class AbstractSecurityContentHandler<T extends Content>
{
    @Inject
    protected MetainfoService metainfoService;
    @Inject
    protected AuthorizationService authorize;

    private final List<String> permissions;

    protected AbstractSecurityContentHandler(String... permissions)
    {
        this.permissions = Arrays.asList(permissions);
    }

    /**
     * Вызывается платформой для контента карточки
     */
    public void check(T content, UiSecurityContext context)
    {
        checkPermissions(content, context, permissions);
    }

    protected void checkPermissions(T content, UiSecurityContext context, Collection<String> permissions)
    {
        Collection<AuthorizationContext> contexts = getAuthorizationContexts(context, content);
        for (String permission : permissions)
        {
            boolean permitted = false;
            for (AuthorizationContext authContext : contexts)
            {
                permitted |= authorize.hasPermission(authContext, permission);
            }
            setPermission(context, content, permission, permitted);
        }
    }

    protected abstract Collection<AuthorizationContext> getAuthorizationContexts(UiSecurityContext context,
            T content);

    protected void setPermission(UiSecurityContext context, T content, String permission, boolean permitted)
    {
        context.setPermission(content, permission, permitted);
    }
}
