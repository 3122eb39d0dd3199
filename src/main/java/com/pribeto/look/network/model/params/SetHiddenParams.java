/*
 * Pairs a group of event ids with a hidden flag that the constructors or setters fill. isHidden
 * defaults to false, and eventIds stays null unless it is given.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SetHiddenParams
{
    private Integer[] eventIds;
    private boolean isHidden;

    public SetHiddenParams() {}

    public SetHiddenParams(boolean isHidden)
    {
        this.isHidden = isHidden;
    }

    public SetHiddenParams(Integer[] eventIds, boolean isHidden)
    {
        this.eventIds = eventIds;
        this.isHidden = isHidden;
    }

    public Integer[] getEventIds()
    {
        // Returns the stored array itself, so changes made through the returned array also show up
        // here.
        return eventIds;
    }

    public void setEventIds(Integer[] eventIds)
    {
        this.eventIds = eventIds;
    }

    public boolean isHidden()
    {
        return isHidden;
    }

    public void setHidden(boolean hidden)
    {
        isHidden = hidden;
    }
}
