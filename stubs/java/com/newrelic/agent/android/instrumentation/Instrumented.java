package com.newrelic.agent.android.instrumentation;

/**
 * Stand-in for the New Relic agent's marker annotation on classes its build plugin instrumented.
 */
public @interface Instrumented {
}
