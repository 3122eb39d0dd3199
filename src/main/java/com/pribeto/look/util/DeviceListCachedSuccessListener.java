/*
 * OnSuccess counterpart of DeviceListCachedErrorListener, carrying the same three values:
 * onSuccess() hands the Device, CacheListener and Realm to CacheUtil.lambdaDeviceListCached.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CacheListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnSuccess;

final class DeviceListCachedSuccessListener implements OnSuccess {
  private final Device device;
  private final CacheListener listener;
  private final Realm realm;

  private DeviceListCachedSuccessListener(Device device, CacheListener listener, Realm realm) {
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * A new object per call, exposed only through the OnSuccess interface.
   */
  public static OnSuccess create(Device device, CacheListener listener, Realm realm) {
    return new DeviceListCachedSuccessListener(device, listener, realm);
  }

  @Override
  public void onSuccess() {
    CacheUtil.lambdaDeviceListCached(device, listener, realm);
  }
}
