/*
 * Packages a Device, a raw List of events and a CacheListener with a CacheUtil, so that run() can
 * call CacheUtil.lambdaCacheEventsForDevice with all four at a later time.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CacheListener;

import java.util.List;

final class CacheEventsForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Device device;
  private final List events;
  private final CacheListener listener;

  private CacheEventsForDeviceRunnable(CacheUtil util, Device device, List events, CacheListener listener) {
    this.util = util;
    this.device = device;
    this.events = events;
    this.listener = listener;
  }

  /**
   * Only entry point, since the constructor is private; the arguments are stored as given.
   */
  public static Runnable create(CacheUtil util, Device device, List events, CacheListener listener) {
    return new CacheEventsForDeviceRunnable(util, device, events, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaCacheEventsForDevice(util, device, events, listener);
  }
  
}
