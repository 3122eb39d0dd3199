package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for the New Relic agent's URLConnection instrumentation: hands the connection back
 * unchanged and records nothing.
 */
public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
