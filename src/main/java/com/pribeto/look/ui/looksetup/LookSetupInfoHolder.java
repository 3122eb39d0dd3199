/*
 * Holds the values collected across the setup screens in one process-wide instance returned by
 * getInstance. These are the home network SSID and password, the device's SSID, name, DID and
 * password, and the photo or video choice. Every field starts null and changes only through its
 * setter, so a screen that reads a value must run after the screen that sets it. The values live
 * only in memory and are lost when the process ends.
 */
package com.pribeto.look.ui.looksetup;

import com.pribeto.look.core.enums.PhotoOrVideo;

public class LookSetupInfoHolder {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static final LookSetupInfoHolder LOOK_SETUP_INFO_HOLDER = new LookSetupInfoHolder();

    private String mHomeNetworkSSID;
    private String mHomeNetworkPassword;

    private String mDeviceSSID;
    private String mDeviceName;
    private String mDeviceDID;
    private String mDevicePassword;

    private PhotoOrVideo mPhotoOrVideo;

    public static LookSetupInfoHolder getInstance() {
        return LOOK_SETUP_INFO_HOLDER;
    }

    public String getHomeNetworkSSID() {
        return mHomeNetworkSSID;
    }

    public void setHomeNetworkSSID(String homeNetworkSSID) {
        mHomeNetworkSSID = homeNetworkSSID;
    }

    public String getHomeNetworkPassword() {
        return mHomeNetworkPassword;
    }

    public void setHomeNetworkPassword(String homeNetworkPassword) {
        mHomeNetworkPassword = homeNetworkPassword;
    }

    public String getDeviceSSID() {
        return mDeviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        mDeviceSSID = deviceSSID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getDeviceDID() {
        return mDeviceDID;
    }

    public void setDeviceDID(String deviceDID) {
        mDeviceDID = deviceDID;
    }

    public String getDevicePassword() {
        return mDevicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        mDevicePassword = devicePassword;
    }

    public PhotoOrVideo getPhotoOrVideo() {
        return mPhotoOrVideo;
    }

    public void setPhotoOrVideo(PhotoOrVideo photoOrVideo) {
        mPhotoOrVideo = photoOrVideo;
    }
}
