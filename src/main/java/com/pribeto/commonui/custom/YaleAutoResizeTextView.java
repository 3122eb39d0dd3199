package com.pribeto.commonui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line text view that shrinks its text size (down to half the size set in the layout)
 * until the text fits its width.
 */
public class YaleAutoResizeTextView extends AppCompatTextView {

    private final float mMaxTextSize;

    public YaleAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float size = mMaxTextSize;
        getPaint().setTextSize(size);
        while (width > 0 && size > mMaxTextSize / 2 && getPaint().measureText(getText().toString()) > width) {
            size--;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
