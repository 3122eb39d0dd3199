/*
 * Runnable that captures a CacheUtil and a cached event list listener, and on run calls
 * CacheUtil._lambda$retrieveAllEvents$29 with both.
 */
package com.pribeto.look.util;

final /* synthetic */ class CacheUtil$$Lambda$8 implements Runnable {
    private final CacheUtil arg$1;
    private final CacheUtil.CachedEventListListener arg$2;

    private CacheUtil$$Lambda$8(CacheUtil cacheUtil, CacheUtil.CachedEventListListener cachedEventListListener) {
        this.arg$1 = cacheUtil;
        this.arg$2 = cachedEventListListener;
    }

    public static Runnable lambdaFactory$(CacheUtil cacheUtil, CacheUtil.CachedEventListListener cachedEventListListener) {
        return new CacheUtil$$Lambda$8(cacheUtil, cachedEventListListener);
    }

    /**
     * Runs on whatever thread executes this Runnable; the class adds no threading of its own.
     */
    public void run() {
        CacheUtil._lambda$retrieveAllEvents$29(this.arg$1, this.arg$2);
    }
}
