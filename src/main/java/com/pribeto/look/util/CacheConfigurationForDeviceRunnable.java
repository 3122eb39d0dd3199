/*
 * Holds a CacheUtil, a Configuration, a Device and a CacheListener so that run() can later pass
 * all four, in that order, to CacheUtil.lambdaCacheConfigurationForDevice.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CacheListener;

final class CacheConfigurationForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Configuration configuration;
  private final Device device;
  private final CacheListener listener;

  private CacheConfigurationForDeviceRunnable(CacheUtil util, Configuration configuration, Device device, CacheListener listener) {
    this.util = util;
    this.configuration = configuration;
    this.device = device;
    this.listener = listener;
  }

  /**
   * The constructor is private, so this factory is the only way to build one; each call makes a
   * new object and returns it typed only as a Runnable.
   */
  public static Runnable create(CacheUtil util, Configuration configuration, Device device, CacheListener listener) {
    return new CacheConfigurationForDeviceRunnable(util, configuration, device, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaCacheConfigurationForDevice(util, configuration, device, listener);
  }

}
