/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.utils;

import com.google.common.base.Function;

import ru.weldalix.core.shared.IUUIDIdentifiable;

/**
 * UUID объекта: classId$number
 */
public class UuidHelper
{
    public static final String DELIMITER = "$";

    /**
     * Номер объекта из его UUID
     */
    public static final Function<IUUIDIdentifiable, Long> ID_EXTRACTOR = new Function<IUUIDIdentifiable, Long>()
    {
        @Override
        public Long apply(IUUIDIdentifiable input)
        {
            return toId(input.getUUID());
        }
    };

    public static String toClassId(String uuid)
    {
        return uuid.substring(0, uuid.indexOf(DELIMITER));
    }

    public static Long toId(String uuid)
    {
        return Long.valueOf(uuid.substring(uuid.indexOf(DELIMITER) + 1));
    }

    public static String toUuid(Long id, String classId)
    {
        return classId + DELIMITER + id;
    }
}
