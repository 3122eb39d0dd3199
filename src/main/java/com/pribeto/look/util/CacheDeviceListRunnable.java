/*
 * Defers CacheUtil.lambdaCacheDeviceList until run() is called, carrying the CacheUtil, the raw
 * List and the CacheListener that the call needs.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CacheListener;

import java.util.List;

final class CacheDeviceListRunnable implements Runnable {
  private final CacheUtil util;
  /**
   * Raw List type: the element type is not checked here, so whatever the list holds reaches the
   * static method as it is.
   */
  private final List list;
  private final CacheListener listener;

  private CacheDeviceListRunnable(CacheUtil util, List list, CacheListener listener) {
    this.util = util;
    this.list = list;
    this.listener = listener;
  }

  public static Runnable create(CacheUtil util, List list, CacheListener listener) {
    return new CacheDeviceListRunnable(util, list, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaCacheDeviceList(util, list, listener);
  }
}
