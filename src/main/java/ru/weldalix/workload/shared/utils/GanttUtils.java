package ru.weldalix.workload.shared.utils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.googlecode.functionalcollections.FunctionalIterables;
import com.googlecode.functionalcollections.Injector;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import ru.weldalix.metainfo.shared.ClassFqn;
import ru.weldalix.metainfo.shared.ClassFqnHierarchy;
import ru.weldalix.metainfo.shared.elements.MetaClassLite;

public class GanttUtils
{
    /**
     * Находит самого ближайшего общего предка для всех классов из metaClasses и metaClass
     */
    public static ClassFqn calcParentFqn(ClassFqn metaClass, List<ClassFqn> metaClasses, List<MetaClassLite> descendants)
    {
        ClassFqnHierarchy hierarchy = new ClassFqnHierarchy(descendants);
        // A LinkedHashSet keeps the hierarchy order. Sets.intersection iterates its first set, so
        // that order decides which class getLast picks.
        final Set<ClassFqn> set = Sets.newLinkedHashSet(Lists.newArrayList(hierarchy.descendantsIterator(metaClass, true)));
        return metaClasses.isEmpty() ?
                    // если классов inline процессов нет, то берем текущий fqn класса
                    metaClass :
                    FunctionalIterables.make(metaClass)
                    .concat(
                        // получаем для каждого класса inline процесса множество его предков
                        FunctionalIterables.make(metaClasses).map(toParents(hierarchy))
                        // пересекаем множества, оставляя только общие классы
                        .inject(set, intersect()))
                    // получаем самый ближний сверху общий класс
                    .getLast();
    }

    static Injector<Set<ClassFqn>, Set<ClassFqn>> intersect()
    {
        return new Injector<Set<ClassFqn>, Set<ClassFqn>>()
        {

            @Override
            public Set<ClassFqn> apply(Set<ClassFqn> memo, @Nullable Set<ClassFqn> input)
            {
                // A null ancestor set is skipped. The result is a view over memo in memo's order.
                return input == null ? memo : Sets.intersection(memo, input);
            }
        };
    }

    /**
     * Возвращает всех предков для заданного fqn (включая классы со всех иерархий), отсортированных от общего предка к частному
     */
    static Function<ClassFqn, Set<ClassFqn>> toParents(final ClassFqnHierarchy hierarchy)
    {
        return new Function<ClassFqn, Set<ClassFqn>>()
        {

            @Override
            @Nullable
            public Set<ClassFqn> apply(@Nullable ClassFqn input)
            {
                // A null class maps to null, which intersect then ignores.
                return input == null
                ? null
                        : Sets.newLinkedHashSet(hierarchy.getAncestors(input, true, true));
            }
        };

    }
}
