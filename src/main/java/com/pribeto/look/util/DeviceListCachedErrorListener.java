/*
 * Realm OnError callback that keeps a Device next to the CacheListener and Realm, so that
 * CacheUtil.lambdaDeviceListError receives the device along with the error.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CacheListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnError;

final class DeviceListCachedErrorListener implements OnError {
  private final Device device;
  private final CacheListener listener;
  private final Realm realm;

  private DeviceListCachedErrorListener(Device device, CacheListener listener, Realm realm) {
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * create takes the Device first, the same order in which the values are passed to the static
   * handler.
   */
  public static OnError create(Device device, CacheListener listener, Realm realm) {
    return new DeviceListCachedErrorListener(device, listener, realm);
  }

  @Override
  public void onError(Throwable error) {
    CacheUtil.lambdaDeviceListError(device, listener, realm, error);
  }
}
