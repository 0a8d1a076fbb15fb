/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared;

import com.google.common.base.Function;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Объект, знающий свой класс (тип)
 */
public interface IHasMetaInfo
{
    Function<IHasMetaInfo, ClassFqn> META_CLASS_EXTRACTOR = new Function<IHasMetaInfo, ClassFqn>()
    {
        @Override
        public ClassFqn apply(IHasMetaInfo input)
        {
            return input.getMetaClass();
        }
    };

    ClassFqn getMetaClass();
}
