/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import com.google.inject.Singleton;

import ru.weldalix.core.shared.dto.DtObject;

/**
 * Текущий пользователь
 */
@Singleton
public class SecurityHelper
{
    private DtObject currentUser;

    public DtObject getCurrentUser()
    {
        return currentUser;
    }

    public void setCurrentUser(DtObject currentUser)
    {
        this.currentUser = currentUser;
    }
}
