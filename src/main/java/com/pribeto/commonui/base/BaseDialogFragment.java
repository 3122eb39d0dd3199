/*
 * Reports this dialog's start and stop to the New Relic application state monitor. Subclasses that
 * override onStart or onStop must call super, or those reports are lost.
 */
package com.pribeto.commonui.base;

import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class BaseDialogFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Empty, so a trace handed in by the agent is not kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
