/*
 * Defers CacheUtil.lambdaRetrieveEventsForDevice until run(), passing the CacheUtil, Device and
 * CachedEventListListener captured by create.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedEventListListener;

final class RetrieveEventsForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Device device;
  private final CachedEventListListener listener;

  private RetrieveEventsForDeviceRunnable(CacheUtil util, Device device, CachedEventListListener listener) {
    this.util = util;
    this.device = device;
    this.listener = listener;
  }

  public static Runnable create(CacheUtil util, Device device, CachedEventListListener listener) {
    return new RetrieveEventsForDeviceRunnable(util, device, listener);
  }

  /**
   * Each run() repeats the same call with the same arguments; nothing is reset or consumed between
   * runs.
   */
  @Override
  public void run() {
    CacheUtil.lambdaRetrieveEventsForDevice(util, device, listener);
  }
  
}
