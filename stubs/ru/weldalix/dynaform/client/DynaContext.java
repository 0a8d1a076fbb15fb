/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.dynaform.client;

import ru.weldalix.core.client.content.Context;
import ru.weldalix.core.shared.dto.DtObject;

/**
 * Контекст карточки объекта оператора: объект карточки
 */
public interface DynaContext extends Context
{
    DtObject getObject();

    @Override
    DynaContext getParentContext();
}
