/*
 * RealmChangeListener that casts each notified object to RealmResults and passes it, with the
 * captured CacheUtil, Device, CachedUsersListener and Realm, to CacheUtil.lambdaUsersChanged, so
 * the handler receives the Device alongside the results.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedUsersListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

final class UsersChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final Device device;
  private final CachedUsersListener listener;
  private final Realm realm;

  private UsersChangeListener(CacheUtil util, Device device, CachedUsersListener listener, Realm realm){
    this.util = util;
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  public static RealmChangeListener create(CacheUtil util, Device device, CachedUsersListener listener, Realm realm) {
    return new UsersChangeListener(util, device, listener, realm);
  }

  @Override
  public void onChange(Object o) {
    // A notified object that is not a RealmResults fails this cast with ClassCastException.
    CacheUtil.lambdaUsersChanged(util, device, listener, realm, (RealmResults) o);
  }
}
