/*
 * Supplies a fixed four-page tour pager. getCount reports four pages, and getItem builds a new
 * overlay fragment for indices 0 to 3 in a set order: hold to talk, shutter, mic, video. As a
 * FragmentStatePagerAdapter, it leaves to the FragmentManager when a page's fragment is requested
 * and when it is saved or dropped.
 */
package com.pribeto.look.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.lookstream.HoldToTalkOverlayFragment;
import com.pribeto.look.ui.lookstream.MicOverlayFragment;
import com.pribeto.look.ui.lookstream.ShutterOverlayFragment;
import com.pribeto.look.ui.lookstream.VideoOverlayFragment;

/**
 * This class is used to show a custom take the tour set of screens to users of the Look app.
 */
public class TakeTheTourViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the number of cases in getItem. Raising it without adding a case makes the new
     * page's getItem return null.
     */
    private static final int NUM_TAKE_THE_TOUR_PAGES = 4;

    public TakeTheTourViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NUM_TAKE_THE_TOUR_PAGES;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment =  null;
            // Each call creates a new instance instead of reusing one.
            switch (position) {
                case 0:
                    fragment = HoldToTalkOverlayFragment.newInstance();
                    break;
                case 1:
                    fragment = ShutterOverlayFragment.newInstance();
                    break;
                case 2:
                    fragment = MicOverlayFragment.newInstance();
                    break;
                case 3:
                    fragment = VideoOverlayFragment.newInstance();
                    break;
            // Any index outside 0 to 3 leaves fragment null, and that null is returned.
            default:
                break;
        }
        return fragment;
    }
}
