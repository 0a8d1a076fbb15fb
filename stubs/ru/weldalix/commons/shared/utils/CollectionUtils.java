/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.commons.shared.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

public class CollectionUtils
{
    /**
     * Значение атрибута как коллекция: null - пустая, коллекция - она сама, иначе - из одного элемента
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> asCollection(Object value)
    {
        if (value == null)
        {
            return new ArrayList<T>();
        }
        if (value instanceof Collection)
        {
            return (Collection<T>)value;
        }
        return new ArrayList<T>(Collections.singletonList((T)value));
    }

    public static <K, V> Map<K, V> index(Iterable<V> values, Function<? super V, K> keyFunction)
    {
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (V value : values)
        {
            result.put(keyFunction.apply(value), value);
        }
        return result;
    }

    public static <T> Collection<T> select(Iterable<T> values, Predicate<? super T> predicate)
    {
        ArrayList<T> result = new ArrayList<T>();
        for (T value : values)
        {
            if (predicate.apply(value))
            {
                result.add(value);
            }
        }
        return result;
    }

    public static <F, T> Collection<T> transform(Iterable<F> values, Function<? super F, T> function)
    {
        ArrayList<T> result = new ArrayList<T>();
        for (F value : values)
        {
            result.add(function.apply(value));
        }
        return result;
    }
}
