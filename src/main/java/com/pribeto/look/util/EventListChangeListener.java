/*
 * Change listener whose onChange() casts the notified object to RealmResults and passes it, after
 * the captured CacheUtil, Realm and CachedEventListListener, to CacheUtil.lambdaEventListChanged.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CachedEventListListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

final class EventListChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final Realm realm;
  private final CachedEventListListener listener;

  /**
   * The parameter order here is util, realm, listener, with the Realm in the middle, so callers of
   * create must follow this order exactly.
   */
  private EventListChangeListener(CacheUtil util, Realm realm, CachedEventListListener listener) {
    this.util = util;
    this.realm = realm;
    this.listener = listener;
  }

  public static RealmChangeListener create(CacheUtil util, Realm realm, CachedEventListListener listener) {
    return new EventListChangeListener(util, realm, listener);
  }

  @Override
  public void onChange(Object o) {
    CacheUtil.lambdaEventListChanged(util, realm, listener, (RealmResults) o);
  }
}
