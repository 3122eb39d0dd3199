/*
 * Connects DoorbellAlertDialogFragment to its inflated layout. The constructor finds the prompt
 * TextView and the accept and reject buttons in source, keeps the buttons, and gives them click
 * listeners that call onAcceptClick and onRejectClick. unbind clears all of this, and it may run
 * only once per binding.
 */
package com.pribeto.look.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class DoorbellAlertDialogFragment_ViewBinding implements Unbinder {
    private DoorbellAlertDialogFragment target;

    /**
     * The buttons are kept so unbind can remove their listeners.
     */
    private View view2131624155;
    private View view2131624154;

    @UiThread
    public DoorbellAlertDialogFragment_ViewBinding(final DoorbellAlertDialogFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing from the layout throws here, and the quoted text names the member
        // in the error.
        target.mDialogDoorbellPrompt = Utils.findRequiredViewAsType(source, R.id.dialog_doorbell_prompt, "field 'mDialogDoorbellPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_doorbell_press_accept, "method 'onAcceptClick'");
        view2131624155 = view;
        // This listener filters rapid repeat clicks, so one quick double tap does not start two
        // activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAcceptClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_doorbell_press_reject, "method 'onRejectClick'");
        view2131624154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRejectClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorbellAlertDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws at the check above instead of
        // touching null views.
        this.target = null;

        target.mDialogDoorbellPrompt = null;

        // The anonymous listeners hold target, so removing them lets the fragment be freed.
        view2131624155.setOnClickListener(null);
        view2131624155 = null;
        view2131624154.setOnClickListener(null);
        view2131624154 = null;
    }
}
