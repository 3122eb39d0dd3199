/*
 * Connects WiFiDirectHelperDialogFragment to its inflated layout. The constructor finds the
 * ImageView and the OK button, keeps the button, and gives it a click listener that calls
 * onOkClick. unbind undoes this once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.pribeto.look.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeto.look.R;

public class WiFiDirectHelperDialogFragment_ViewBinding implements Unbinder {
    private WiFiDirectHelperDialogFragment target;

    /**
     * The OK button is kept so unbind can remove its listener.
     */
    private View view2131624217;

    @UiThread
    public WiFiDirectHelperDialogFragment_ViewBinding(final WiFiDirectHelperDialogFragment target, View source) {
        this.target = target;

        View view;
        // This throws if the id is missing from the layout or is not an ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.dialog_wifi_direct_helper_image_view, "field 'mImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dialog_wifi_direct_helper_ok, "method 'onOkClick'");
        view2131624217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WiFiDirectHelperDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views, so a second unbind fails fast.
        this.target = null;

        target.mImageView = null;

        // The listener holds target, so removing it lets the fragment be freed.
        view2131624217.setOnClickListener(null);
        view2131624217 = null;
    }
}
