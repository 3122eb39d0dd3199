/*
 * Connection modes: P2P is 0 and RELAY is 1, with UNKNOWN at -1 outside that pair.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define connection mode
 */
@SuppressWarnings({"unused", "javadoc"})
public class ConnectionMode {
    public static final int UNKNOWN = -1;
    public static final int P2P = 0;
    public static final int RELAY = 1;
}
