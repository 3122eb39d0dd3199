package com.pribeto.look.liveview.model;

/**
 * ConnectionListener is an interface that provides a common way for listeners to receive information from
 * the PPPPController
 */
public interface ConnectionListener {

    /**
     * Used for listeners to receive connection information from observables.
     *
     * @param sender the class that is sending the info
     * @param code   the code specifying the use of the object
     * @param message  the Server message
     */
    void updateConnectionInfo(Object sender, int code, Integer message);

}
