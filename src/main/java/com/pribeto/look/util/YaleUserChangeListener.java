/*
 * Change listener for a single object rather than results: onChange() casts the notified object to
 * CachedYaleUser and hands it, after the captured CacheUtil, CachedYaleUserListener and Realm, to
 * CacheUtil.lambdaYaleUserChanged.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.CachedYaleUser;
import com.pribeto.look.util.CacheUtil.CachedYaleUserListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;

final class YaleUserChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final CachedYaleUserListener listener;
  private final Realm realm;

  private YaleUserChangeListener(CacheUtil util, CachedYaleUserListener listener, Realm realm) {
    this.util = util;
    this.listener = listener;
    this.realm = realm;
  }

  public static RealmChangeListener create(CacheUtil util, CachedYaleUserListener listener, Realm realm) {
    return new YaleUserChangeListener(util, listener, realm);
  }

  @Override
  public void onChange(Object o) {
    // Any other object type makes this cast throw ClassCastException before the handler runs.
    CacheUtil.lambdaYaleUserChanged(util, listener, realm, (CachedYaleUser) o);
  }
}
