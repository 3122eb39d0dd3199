/*
 * Runnable wrapper whose run() calls CacheUtil.lambdaRetrieveNotificationSettingsForDevice with
 * the CacheUtil, Device and CachedNotificationSettingsListener given to create, so the call can be
 * queued or posted as a plain Runnable.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedNotificationSettingsListener;

final class RetrieveNotificationSettingsForDeviceRunnable implements Runnable {

  private final CacheUtil util;
  private final Device device;
  private final CachedNotificationSettingsListener listener;

  private RetrieveNotificationSettingsForDeviceRunnable(CacheUtil util, Device device, CachedNotificationSettingsListener listener) {
    this.util = util;
    this.device = device;
    this.listener = listener;
  }

  /**
   * The constructor is private, so all instances come from this factory, typed only as Runnable.
   */
  public static Runnable create(CacheUtil util, Device device, CachedNotificationSettingsListener listener) {
    return new RetrieveNotificationSettingsForDeviceRunnable(util, device, listener);
  }

  @Override
  public void run() {
    CacheUtil.lambdaRetrieveNotificationSettingsForDevice(util, device, listener);
  }

}
