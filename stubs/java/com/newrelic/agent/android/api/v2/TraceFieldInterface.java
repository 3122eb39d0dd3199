package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

/**
 * Stand-in for the New Relic agent's interface through which it hands an instrumented class its
 * current trace.
 */
public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
