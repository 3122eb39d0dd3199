/*
 * Runnable that captures a CacheUtil, a YaleUser and a cache listener, and on run calls
 * CacheUtil._lambda$cacheYaleUser$23 with them in that order.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.YaleUser;

final /* synthetic */ class CacheUtil$$Lambda$6 implements Runnable {
    private final CacheUtil arg$1;
    private final YaleUser arg$2;
    private final CacheUtil.CacheListener arg$3;

    private CacheUtil$$Lambda$6(CacheUtil cacheUtil, YaleUser yaleUser, CacheUtil.CacheListener cacheListener) {
        this.arg$1 = cacheUtil;
        this.arg$2 = yaleUser;
        this.arg$3 = cacheListener;
    }

    public static Runnable lambdaFactory$(CacheUtil cacheUtil, YaleUser yaleUser, CacheUtil.CacheListener cacheListener) {
        return new CacheUtil$$Lambda$6(cacheUtil, yaleUser, cacheListener);
    }

    /**
     * Runs on whatever thread executes this Runnable; the class adds no threading of its own.
     */
    public void run() {
        CacheUtil._lambda$cacheYaleUser$23(this.arg$1, this.arg$2, this.arg$3);
    }
}
