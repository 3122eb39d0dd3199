/*
 * Connects a LookNameFragment to its inflated view. The constructor looks up the name and DID edit
 * texts and two clickable views by id, then routes clicks on those views to onTapToScanClick and
 * onNextClick. Each lookup throws an exception naming the field or method when the id is absent
 * from source. unbind reverses this by nulling the fragment fields and detaching both listeners,
 * and can succeed only once per binding.
 */
package com.pribeto.look.ui.looksetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class LookNameFragment_ViewBinding implements Unbinder {
    private LookNameFragment target;

    @UiThread
    public LookNameFragment_ViewBinding(LookNameFragment target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.look_name_fragment_name_edit_text, "field 'mName'", EditText.class);
        target.mDID = Utils.findRequiredViewAsType(source, R.id.look_name_fragment_did_edit_text, "field 'mDID'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.look_name_fragment_tap_to_scan, "method 'onTapToScanClick'");
        tapToScanView = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapToScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.look_name_fragment_next, "method 'onNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    private View tapToScanView;
    private View nextView;

    @CallSuper
    @Override
    public void unbind() {
        LookNameFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mDID = null;

        tapToScanView.setOnClickListener(null);
        tapToScanView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
