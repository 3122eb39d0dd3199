/*
 * ProgressDialog that switches to the horizontal bar style when the system animator duration scale
 * is zero, and keeps the default style otherwise.
 */
package com.pribeto.look.custom;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class TestableProgressDialog extends ProgressDialog {

    public TestableProgressDialog(Context context) {
        super(context);
        if (dontAnimate()) {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean dontAnimate() {
        // Below Lollipop this short-circuits to false, so Settings.Global is never read there; an
        // unset scale falls back to 1, which keeps the default style.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Settings.Global.getFloat(getContext().getContentResolver(),
                        Settings.Global.ANIMATOR_DURATION_SCALE, 1) == 0F;
    }
}
