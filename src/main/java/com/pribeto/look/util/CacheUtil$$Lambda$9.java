/*
 * Runnable that captures a CacheUtil and a cached device list listener, and on run calls
 * CacheUtil._lambda$retrieveDeviceList$31 with both.
 */
package com.pribeto.look.util;

final /* synthetic */ class CacheUtil$$Lambda$9 implements Runnable {
    private final CacheUtil arg$1;
    private final CacheUtil.CachedDeviceListListener arg$2;

    private CacheUtil$$Lambda$9(CacheUtil cacheUtil, CacheUtil.CachedDeviceListListener cachedDeviceListListener) {
        this.arg$1 = cacheUtil;
        this.arg$2 = cachedDeviceListListener;
    }

    public static Runnable lambdaFactory$(CacheUtil cacheUtil, CacheUtil.CachedDeviceListListener cachedDeviceListListener) {
        return new CacheUtil$$Lambda$9(cacheUtil, cachedDeviceListListener);
    }

    /**
     * Runs on whatever thread executes this Runnable; the class adds no threading of its own.
     */
    public void run() {
        CacheUtil._lambda$retrieveDeviceList$31(this.arg$1, this.arg$2);
    }
}
