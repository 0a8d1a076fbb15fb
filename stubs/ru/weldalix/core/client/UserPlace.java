/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client;

import com.google.gwt.place.shared.Place;

import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Карточка объекта
 */
public class UserPlace extends Place
{
    private final String uuid;

    public UserPlace(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Класс объекта из его UUID вида id$номер
     */
    public ClassFqn getFqn()
    {
        return ClassFqn.parse(uuid.substring(0, uuid.lastIndexOf('$')));
    }

    /**
     * Ссылка на карточку: #uuid:UUID
     */
    public String getHrefRepresantation()
    {
        return "#uuid:" + uuid;
    }
}
