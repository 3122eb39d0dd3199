/*
 * OnSuccess callback carrying a Device, so that once Realm reports the transaction succeeded,
 * CacheUtil.lambdaNotificationSettingsSaved receives the device together with the CacheListener
 * and Realm.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CacheListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnSuccess;

final class NotificationSettingsSavedSuccessListener implements OnSuccess {

  private final Device device;
  private final CacheListener listener;
  private final Realm realm;

  private NotificationSettingsSavedSuccessListener(Device device, CacheListener listener, Realm realm) {
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * Factory over a private constructor; the arguments are stored without checks, so null values
   * reach the static handler as they are.
   */
  public static OnSuccess create(Device device, CacheListener listener, Realm realm) {
    return new NotificationSettingsSavedSuccessListener(device, listener, realm);
  }

  @Override
  public void onSuccess() {
    CacheUtil.lambdaNotificationSettingsSaved(device, listener, realm);
  }

}
