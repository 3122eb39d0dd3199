/*
 * Pairs an optional user id with an optional Device. Each constructor fills one field, both or
 * neither, and leaves the rest null; the getters and setters read or replace them later.
 */
package com.pribeto.look.network.model.params;

import com.pribeto.look.network.model.Device;

@SuppressWarnings("unused")
public class DeviceParams
{
    private Integer userId;
    /**
     * Holds the Device; its accessors keep this name as getDdv and setDdv.
     */
    private Device ddv;

    public DeviceParams() {}

    public DeviceParams(Integer userId, Device device)
    {
        this.userId = userId;
        ddv = device;
    }

    public DeviceParams(Device device)
    {
        ddv = device;
    }

    public DeviceParams(Integer userId)
    {
        this.userId = userId;
    }

    public Integer getUserId()
    {
        return userId;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

    public Device getDdv()
    {
        return ddv;
    }

    public void setDdv(Device ddv)
    {
        this.ddv = ddv;
    }
}
