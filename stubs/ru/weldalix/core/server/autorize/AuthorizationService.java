/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.server.autorize;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

import ru.weldalix.core.shared.AuthorizeException;
import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Права текущего пользователя: выданные пары "класс или тип : право". Право на тип дает и право, выданное его
 * классу. Права на атрибут - "view:код" и "edit:код" ("view:*", "edit:*" - на все атрибуты).
 */
@Component
public class AuthorizationService
{
    private final Set<String> granted = new HashSet<String>();

    public void checkPermission(IHasMetaInfo object, String permission)
    {
        if (!hasPermission(object, permission))
        {
            throw new AuthorizeException("Нет права " + permission + " на объект " + object.getMetaClass());
        }
    }

    public void grant(ClassFqn fqn, String permission)
    {
        granted.add(fqn + ":" + permission);
    }

    /**
     * @param edit true - право на изменение атрибута, false - на просмотр
     */
    public boolean hasAttrPermission(AuthorizationContext context, String attrCode, boolean edit)
    {
        String kind = edit ? "edit:" : "view:";
        return hasPermission(context, kind + attrCode) || hasPermission(context, kind + "*");
    }

    public boolean hasAttrPermission(IHasMetaInfo object, String attrCode, boolean edit)
    {
        return hasAttrPermission(new SimpleAuthorizationContext(object, object.getMetaClass()), attrCode, edit);
    }

    public boolean hasPermission(AuthorizationContext context, String permission)
    {
        ClassFqn fqn = context.getFqn();
        return fqn != null && (granted.contains(fqn + ":" + permission)
                               || granted.contains(fqn.fqnOfClass() + ":" + permission));
    }

    public boolean hasPermission(IHasMetaInfo object, String permission)
    {
        return hasPermission(new SimpleAuthorizationContext(object, object.getMetaClass()), permission);
    }

    public void revoke(ClassFqn fqn, String permission)
    {
        granted.remove(fqn + ":" + permission);
    }
}
