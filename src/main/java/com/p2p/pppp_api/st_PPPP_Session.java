/*
 * A plain holder: its fields are package-private with no setters, so only code in com.p2p.pppp_api
 * can fill them and everything else reads them through the getters.
 */
package com.p2p.pppp_api;

/**
 * Session details, filled in by PPPP_Check.
 */
public class st_PPPP_Session {
    int Skt;
    String RemoteIP;
    int RemotePort;
    String MyLocalIP;
    int MyLocalPort;
    String MyWanIP;
    int MyWanPort;
    int ConnectTime;
    String DID;
    int bCorD;
    int bMode;

    public int getSkt() {
        return Skt;
    }

    public String getRemoteIP() {
        return RemoteIP;
    }

    public int getRemotePort() {
        return RemotePort;
    }

    public String getMyLocalIP() {
        return MyLocalIP;
    }

    public int getMyLocalPort() {
        return MyLocalPort;
    }

    public String getMyWanIP() {
        return MyWanIP;
    }

    public int getMyWanPort() {
        return MyWanPort;
    }

    public int getConnectTime() {
        return ConnectTime;
    }

    public String getDID() {
        return DID;
    }

    /**
     * Returns bCorD unchanged as an int; the getter name drops the field's leading b, as getMode
     * does for bMode.
     */
    public int getCorD() {
        return bCorD;
    }

    public int getMode() {
        return bMode;
    }
}
