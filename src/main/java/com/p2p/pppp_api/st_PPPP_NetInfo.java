package com.p2p.pppp_api;

/**
 * Network details, filled in by PPPP_NetworkDetect.
 */
public class st_PPPP_NetInfo {
    String MyLanIP;
    String MyWanIP;

    public String getMyLanIP() {
        return MyLanIP;
    }

    public String getMyWanIP() {
        return MyWanIP;
    }
}
