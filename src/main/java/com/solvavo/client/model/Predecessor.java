/*
 * Holds one predecessor link of a task: the UID of the linked task plus the link type. Equality
 * and hash code both use UID and type, so the same UID with a different type counts as a different
 * link.
 */
package com.solvavo.client.model;

import ru.weldalix.core.shared.utils.ObjectUtils;

public class Predecessor
{
    private String UID;
    private PredecessorType type;

    public Predecessor()
    {
    }

    public Predecessor(String UID, PredecessorType type)
    {
        this.UID = UID;
        this.type = type;
    }

    public PredecessorType getType()
    {
        return type;
    }

    public String getUID()
    {
        return UID;
    }

    public void setType(PredecessorType type)
    {
        this.type = type;
    }

    public void setUID(String UID)
    {
        this.UID = UID;
    }

    @Override
    public String toString()
    {
        // Only the UID is shown, so two links that differ only in type print the same.
        return UID;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Predecessor))
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }

        final Predecessor rhs = (Predecessor) obj;
        // UID and type must both match; for example, UID "A" with FS and UID "A" with SS are not
        // equal.
        return UID.equals(rhs.getUID()) && type.equals(rhs.getType());
    }

    @Override
    public int hashCode()
    {
        return ObjectUtils.hashCode(UID, type);
    }
}
