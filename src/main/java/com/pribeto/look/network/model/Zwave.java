package com.pribeto.look.network.model;

/**
 * A command for the device's Z-Wave module; a flag left unset stays null and is not sent.
 */
@SuppressWarnings("unused")
public class Zwave {
    private Boolean reset;
    private Boolean unregister;

    public void setReset(Boolean reset) {
        this.reset = reset;
    }

    public void setUnregister(Boolean unregister) {
        this.unregister = unregister;
    }
}
