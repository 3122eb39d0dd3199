/*
 * Wraps a single Zwave object, set once by the constructor, with no getter.
 */
package com.pribeto.look.network.model.params;

import com.pribeto.look.network.model.Zwave;

@SuppressWarnings("unused")
public class ZwaveParams
{
    private Zwave zwave;

    public ZwaveParams(Zwave zwave)
    {
        this.zwave = zwave;
    }
}
