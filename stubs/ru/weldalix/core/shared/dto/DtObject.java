/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.shared.dto;

import ru.weldalix.core.shared.IHasMetaInfo;
import ru.weldalix.core.shared.IUUIDIdentifiable;
import ru.weldalix.metainfo.shared.ClassFqn;

/**
 * Объект для передачи на клиент: UUID, название, класс (метаинформация) и значения атрибутов
 */
public interface DtObject extends IUUIDIdentifiable, IHasMetaInfo
{
    ClassFqn getMetainfo();

    <T> T getProperty(String code);

    <T> T getProperty(String code, T defaultValue);

    String getTitle();

    void put(String code, Object value);

    void setProperty(String code, Object value);
}
