/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.ui;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Контент формы: идентификатор, название (по языкам), признак показа названия, положение
 */
public abstract class Content implements IsSerializable, Serializable
{
    private String uuid;
    private ArrayList<LocalizedString> caption = new ArrayList<LocalizedString>();
    private boolean showCaption = true;
    private Position position = Position.FULL;

    public ArrayList<LocalizedString> getCaption()
    {
        return caption;
    }

    public Position getPosition()
    {
        return position;
    }

    public String getUuid()
    {
        return uuid;
    }

    public boolean isShowCaption()
    {
        return showCaption;
    }

    public void setPosition(Position position)
    {
        this.position = position;
    }

    public void setShowCaption(boolean showCaption)
    {
        this.showCaption = showCaption;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }
}
