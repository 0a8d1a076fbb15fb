/*
 * Host example (stand-in for the hosting platform, not part of the workload module): the action that loads an object's card.
 */
package ru.weldalix.example.shared;

import net.customware.gwt.dispatch.shared.Action;

/**
 * Карточка объекта: объект, форма его класса, права на ее контенты, метаинформация
 */
public class GetCardAction implements Action<GetCardResult>
{
    private String uuid;

    public GetCardAction()
    {
    }

    public GetCardAction(String uuid)
    {
        this.uuid = uuid;
    }

    public String getUuid()
    {
        return uuid;
    }
}
