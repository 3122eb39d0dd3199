/*
 * Runnable that captures a CacheUtil, notification settings, a device and a cache listener, and on
 * run calls CacheUtil._lambda$cacheNotificationSettingsForDevice$15 with them in that order.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.network.model.Device;

final /* synthetic */ class CacheUtil$$Lambda$4 implements Runnable {
    private final CacheUtil arg$1;
    private final NotificationSettings arg$2;
    private final Device arg$3;
    private final CacheUtil.CacheListener arg$4;

    private CacheUtil$$Lambda$4(CacheUtil cacheUtil, NotificationSettings notificationSettings, Device device, CacheUtil.CacheListener cacheListener) {
        this.arg$1 = cacheUtil;
        this.arg$2 = notificationSettings;
        this.arg$3 = device;
        this.arg$4 = cacheListener;
    }

    public static Runnable lambdaFactory$(CacheUtil cacheUtil, NotificationSettings notificationSettings, Device device, CacheUtil.CacheListener cacheListener) {
        return new CacheUtil$$Lambda$4(cacheUtil, notificationSettings, device, cacheListener);
    }

    /**
     * Runs on whatever thread executes this Runnable; the class adds no threading of its own, and
     * the captured values are fixed at creation.
     */
    public void run() {
        CacheUtil._lambda$cacheNotificationSettingsForDevice$15(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
