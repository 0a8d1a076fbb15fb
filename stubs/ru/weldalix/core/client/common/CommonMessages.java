/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.core.client.common;

import com.google.gwt.i18n.client.Messages;

/**
 * Общие тексты интерфейса
 */
public interface CommonMessages extends Messages
{
    @DefaultMessage("Добавить")
    String add();

    @DefaultMessage("Удалить {0} \"{1}\"?")
    String confirmDeleteQuestion(String what, String title);

    @DefaultMessage("Связи объекта тоже будут удалены.")
    String delGenericMessageEnd();

    @DefaultMessage("Сотрудники отдела останутся без отдела.")
    String delOuMessageEnd();

    @DefaultMessage("Редактирование атрибутов")
    String editAttributes();

    @DefaultMessage("объект")
    String object();

    @DefaultMessage("Обновить")
    String refresh();

    @DefaultMessage("Подтверждение удаления")
    String confirmDelete();

    @DefaultMessage("Удалить связь между \"{0}\" и \"{1}\"?")
    String confirmDeleteLinkQuestion(String predecessor, String successor);

    @DefaultMessage("Редактировать")
    String edit();

    @DefaultMessage("Редактирование контента")
    String editContentDialogCaption();

    @DefaultMessage("Показывать название")
    String showCaption();

    @DefaultMessage("Название")
    String title();
}
