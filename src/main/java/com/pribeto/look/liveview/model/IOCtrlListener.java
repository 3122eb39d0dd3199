package com.pribeto.look.liveview.model;

/**
 * IOCtrlListener is an interface that provides a common way for listeners to receive information from
 * the PPPPController
 */
public interface IOCtrlListener {

    /**
     * Used for listeners to receive IOCtrlData from observables.
     *
     * @param sender    the class that is sending the IOCtrlData
     * @param code      the code specifying the use of the object
     * @param message   the message
     */
    void onReceivedIOCtrlData(Object sender, int code, byte[] message);

}
