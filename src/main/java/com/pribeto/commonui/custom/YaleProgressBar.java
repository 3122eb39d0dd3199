/*
 * Progress bar that sets a library drawable as its indeterminate drawable in every constructor.
 * The custom look therefore applies whether the view is built in code or inflated from XML, with
 * or without a style.
 */
package com.pribeto.commonui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pribeto.commonui.R;

public class YaleProgressBar extends ProgressBar {

    public YaleProgressBar(Context context) {
        super(context);
        setIndeterminateProgressDrawable(context);
    }

    public YaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateProgressDrawable(context);
    }

    public YaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminateProgressDrawable(context);
    }

    /**
     * The four-argument super constructor only exists from API 21, so this constructor must not be
     * called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIndeterminateProgressDrawable(context);
    }

    /**
     * From API 21 the getDrawable overload with a null theme is used. Older versions only have the
     * one-argument form.
     */
    private void setIndeterminateProgressDrawable(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.custom_indeterminate_progress_drawable, null));
        } else {
            setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.custom_indeterminate_progress_drawable));
        }
    }

}
