package com.newrelic.agent.android.tracing;

/**
 * Stand-in for the New Relic agent's trace record; nothing is traced.
 */
public class Trace {
}
