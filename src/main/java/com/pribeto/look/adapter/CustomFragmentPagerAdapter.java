/*
 * getItem maps a position to a device and compares mFragmentType against each fragment class's TAG
 * in turn, calling the first match's newInstance with that device. getCount, getPageTitle and
 * getDevice read the same list by position. The list is the caller's own reference, so after
 * changing it the caller must call notifyDataSetChanged before the pager asks for the count again.
 */
package com.pribeto.look.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.ui.main.FeedFragment;
import com.pribeto.look.ui.settings.AddUserFragment;
import com.pribeto.look.ui.settings.CameraFragment;
import com.pribeto.look.ui.settings.DeviceDetailsFragment;
import com.pribeto.look.ui.settings.DoorbellPressFragment;
import com.pribeto.look.ui.settings.GeneralFragment;
import com.pribeto.look.ui.settings.MotionFragment;
import com.pribeto.look.ui.settings.NetworkFragment;
import com.pribeto.look.ui.settings.NotificationsFragment;
import com.pribeto.look.ui.settings.PowerManagementFragment;
import com.pribeto.look.ui.settings.SettingsFragment;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.ui.settings.ZwaveFragment;

import java.util.List;

/**
 * One page per device, titled with the device name. Each page is made by the newInstance(Device)
 * of the fragment type named by its TAG. Pages are state pages, so a new adapter built for a
 * changed device list makes new pages instead of reusing the old ones.
 */
public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The pager's position i is always mDevices.get(i) in every method here.
     */
    private List<Device> mDevices;
    /**
     * Must equal one of the thirteen TAG constants checked in getItem; any other string is
     * accepted here and only throws when the first page is built.
     */
    private String mFragmentType;

    public CustomFragmentPagerAdapter(FragmentManager fragmentManager, List<Device> devices, String fragmentType) {
        super(fragmentManager);
        mDevices = devices;
        mFragmentType = fragmentType;
    }

    @Override
    public Fragment getItem(int position) {
        // The device is read before the type is checked, so an out-of-range position throws
        // IndexOutOfBoundsException even when the type is unknown.
        Device device = mDevices.get(position);
        // Branches are tried top to bottom and the first equal TAG decides; each newInstance gets
        // only the device, so any other per-page data has to travel inside Device.
        if (FeedFragment.TAG.equals(mFragmentType)) {
            return FeedFragment.newInstance(device);
        } else if (SettingsFragment.TAG.equals(mFragmentType)) {
            return SettingsFragment.newInstance(device);
        } else if (AddUserFragment.TAG.equals(mFragmentType)) {
            return AddUserFragment.newInstance(device);
        } else if (CameraFragment.TAG.equals(mFragmentType)) {
            return CameraFragment.newInstance(device);
        } else if (DeviceDetailsFragment.TAG.equals(mFragmentType)) {
            return DeviceDetailsFragment.newInstance(device);
        } else if (DoorbellPressFragment.TAG.equals(mFragmentType)) {
            return DoorbellPressFragment.newInstance(device);
        } else if (GeneralFragment.TAG.equals(mFragmentType)) {
            return GeneralFragment.newInstance(device);
        } else if (MotionFragment.TAG.equals(mFragmentType)) {
            return MotionFragment.newInstance(device);
        } else if (NetworkFragment.TAG.equals(mFragmentType)) {
            return NetworkFragment.newInstance(device);
        } else if (NotificationsFragment.TAG.equals(mFragmentType)) {
            return NotificationsFragment.newInstance(device);
        } else if (PowerManagementFragment.TAG.equals(mFragmentType)) {
            return PowerManagementFragment.newInstance(device);
        } else if (UsersFragment.TAG.equals(mFragmentType)) {
            return UsersFragment.newInstance(device);
        } else if (ZwaveFragment.TAG.equals(mFragmentType)) {
            return ZwaveFragment.newInstance(device);
        }
        // Reached only when no TAG matched; the message carries the type string so a misspelt one
        // shows up at once.
        throw new IllegalStateException("Unknown fragment type " + mFragmentType);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, and getItem is then never called.
        return mDevices.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the list order, so the tab label and the page getItem builds for the same
        // position name the same device.
        return mDevices.get(position).getName();
    }

    /**
     * Lets the host learn which device a page shows without reaching into the fragment; same index
     * rule as getItem.
     */
    public Device getDevice(int position) {
        return mDevices.get(position);
    }
}
