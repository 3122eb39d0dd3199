/*
 * Connects the toolbar back view of LookSetupActivity to onBackClick. When only the activity is
 * given, the view is looked up in the activity's window. unbind detaches the listener and drops
 * both references, and a second unbind throws IllegalStateException.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class LookSetupActivity_ViewBinding implements Unbinder {
    private LookSetupActivity target;

    @UiThread
    public LookSetupActivity_ViewBinding(LookSetupActivity target) {
        // The decor view is the root of the whole window, so the lookup finds the id anywhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookSetupActivity_ViewBinding(LookSetupActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.look_setup_activity_toolbar_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    private View backView;

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
