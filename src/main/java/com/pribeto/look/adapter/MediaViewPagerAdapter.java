package com.pribeto.look.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribeto.look.network.model.Event;
import com.pribeto.look.ui.media.MediaFragment;

import java.util.ArrayList;

/**
 * One MediaFragment page per event. Pages are state pages, so a new adapter built after an event
 * is removed makes new pages instead of reusing the old ones.
 */
public class MediaViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Event> mEvents;

    public MediaViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Event> events) {
        super(fragmentManager);
        mEvents = events;
    }

    @Override
    public Fragment getItem(int position) {
        return MediaFragment.newInstance(mEvents.get(position));
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }
}
