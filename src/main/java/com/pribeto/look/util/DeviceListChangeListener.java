/*
 * Forwards each Realm change notification, cast to RealmResults, to
 * CacheUtil.lambdaDeviceListChanged together with the captured CacheUtil, CachedDeviceListListener
 * and Realm.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CachedDeviceListListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

final class DeviceListChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final CachedDeviceListListener listener;
  private final Realm realm;

  private DeviceListChangeListener(CacheUtil util, CachedDeviceListListener listener, Realm realm){
    this.util = util;
    this.listener = listener;
    this.realm = realm;
  }

  public static RealmChangeListener create(CacheUtil util, CachedDeviceListListener listener, Realm realm) {
    return new DeviceListChangeListener(util, listener, realm);
  }

  @Override
  public void onChange(Object o) {
    // The cast requires the notified object to be a RealmResults; any other object throws
    // ClassCastException here.
    CacheUtil.lambdaDeviceListChanged(util, listener, realm, (RealmResults) o);
  }
}
