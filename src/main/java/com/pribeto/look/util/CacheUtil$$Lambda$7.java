/*
 * Runnable holding only a database listener, which on run calls CacheUtil._lambda$clearDatabase$27
 * with that listener alone.
 */
package com.pribeto.look.util;

final /* synthetic */ class CacheUtil$$Lambda$7 implements Runnable {
    private final CacheUtil.DatabaseListener arg$1;

    private CacheUtil$$Lambda$7(CacheUtil.DatabaseListener databaseListener) {
        this.arg$1 = databaseListener;
    }

    public static Runnable lambdaFactory$(CacheUtil.DatabaseListener databaseListener) {
        return new CacheUtil$$Lambda$7(databaseListener);
    }

    /**
     * No CacheUtil instance is captured, so the handler is given nothing but the listener.
     */
    public void run() {
        CacheUtil._lambda$clearDatabase$27(this.arg$1);
    }
}
