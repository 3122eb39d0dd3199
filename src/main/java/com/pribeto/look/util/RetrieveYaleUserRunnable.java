/*
 * Runnable that takes no device: run() calls CacheUtil.lambdaRetrieveYaleUser with only the
 * captured CacheUtil and CachedYaleUserListener.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CachedYaleUserListener;

final class RetrieveYaleUserRunnable implements Runnable {

  private final CacheUtil util;
  private final CachedYaleUserListener listener;

  private RetrieveYaleUserRunnable(CacheUtil util, CachedYaleUserListener listener) {
    this.util = util;
    this.listener = listener;
  }

  /**
   * The sole factory, since the constructor is private; both references are stored as passed.
   */
  public static Runnable create(CacheUtil util, CachedYaleUserListener listener) {
    return new RetrieveYaleUserRunnable(util, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaRetrieveYaleUser(util, listener);
  }

}
