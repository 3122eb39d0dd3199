/*
 * Holds a CacheUtil, a Device and a CachedUsersListener; run() forwards them unchanged to
 * CacheUtil.lambdaRetrieveUsersForDevice.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedUsersListener;

final class RetrieveUsersForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Device device;
  private final CachedUsersListener listener;

  private RetrieveUsersForDeviceRunnable(CacheUtil util, Device device, CachedUsersListener listener) {
    this.util = util;
    this.device = device;
    this.listener = listener;
  }

  /**
   * Returns a fresh object per call and does no validation, so null arguments reach the static
   * method as given.
   */
  public static Runnable create(CacheUtil util, Device device, CachedUsersListener listener) {
    return new RetrieveUsersForDeviceRunnable(util, device, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaRetrieveUsersForDevice(util, device, listener);
  }
}
