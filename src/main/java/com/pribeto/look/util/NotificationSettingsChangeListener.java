/*
 * RealmChangeListener whose onChange() casts the notified object to CachedNotificationSettings and
 * passes it last, after the captured CacheUtil, Device, CachedNotificationSettingsListener and
 * Realm, to CacheUtil.lambdaNotificationSettingsChanged.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.CachedNotificationSettings;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedNotificationSettingsListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;

final class NotificationSettingsChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final Device device;
  private final CachedNotificationSettingsListener listener;
  /**
   * The Realm is captured at creation, so the handler always receives the instance given to create
   * rather than one looked up when the notification arrives.
   */
  private final Realm realm;

  private NotificationSettingsChangeListener(CacheUtil util, Device device, CachedNotificationSettingsListener listener, Realm realm) {
    this.util = util;
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  public static RealmChangeListener create(CacheUtil util, Device device, CachedNotificationSettingsListener listener, Realm realm) {
    return new NotificationSettingsChangeListener(util, device, listener, realm);
  }

  @Override
  public void onChange(Object o) {
    CacheUtil.lambdaNotificationSettingsChanged(util, device, listener, realm, (CachedNotificationSettings) o);
  }
}
