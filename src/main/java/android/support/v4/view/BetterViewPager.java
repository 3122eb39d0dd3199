package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own ViewPager for the media viewer; activity_media inflates it as media_view_pager.
 */
public class BetterViewPager extends ViewPager {

    public BetterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
