/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Объект, знающий свой класс (тип)
 */
public interface IHasMetaInfo
{
    ClassFqn getMetaClass();
}
