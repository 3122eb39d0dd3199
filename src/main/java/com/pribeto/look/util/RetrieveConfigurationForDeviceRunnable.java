/*
 * Runnable that defers CacheUtil.lambdaRetrieveConfigurationForDevice: the CacheUtil, Device and
 * CachedConfigurationListener are fixed at creation and passed on when run() is called.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedConfigurationListener;

/**
 * All fields are final, so an instance makes the same call with the same arguments however many
 * times it is executed.
 */
final class RetrieveConfigurationForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Device device;
  private final CachedConfigurationListener listener;

  private RetrieveConfigurationForDeviceRunnable(CacheUtil util, Device device, CachedConfigurationListener listener) {
    this.util = util;
    this.device = device;
    this.listener = listener;
  }

  public static Runnable create(CacheUtil util, Device device, CachedConfigurationListener listener) {
    return new RetrieveConfigurationForDeviceRunnable(util, device, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaRetrieveConfigurationForDevice(util, device, listener);
  }

}
