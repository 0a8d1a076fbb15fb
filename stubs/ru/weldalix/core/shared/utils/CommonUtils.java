/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.common.base.Function;

import ru.weldalix.core.shared.IUUIDIdentifiable;

public class CommonUtils
{
    public enum UUIDExtractor implements Function<IUUIDIdentifiable, String>
    {
        INSTANCE;

        @Override
        public String apply(IUUIDIdentifiable input)
        {
            return input.getUUID();
        }
    }

    public static List<String> extractUuids(Collection<? extends IUUIDIdentifiable> objects)
    {
        List<String> result = new ArrayList<String>();
        for (IUUIDIdentifiable object : objects)
        {
            result.add(object.getUUID());
        }
        return result;
    }
}
