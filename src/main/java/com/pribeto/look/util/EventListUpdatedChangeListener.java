/*
 * Same shape as EventListChangeListener, but it routes notifications to
 * CacheUtil.lambdaEventListUpdated instead, so the choice of listener class decides which static
 * handler sees the RealmResults.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CachedEventListListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

final class EventListUpdatedChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final Realm realm;
  private final CachedEventListListener listener;

  private EventListUpdatedChangeListener(CacheUtil util, Realm realm, CachedEventListListener listener) {
    this.util = util;
    this.realm = realm;
    this.listener = listener;
  }

  public static RealmChangeListener create(CacheUtil util, Realm realm, CachedEventListListener listener) {
    return new EventListUpdatedChangeListener(util, realm, listener);
  }

  @Override
  public void onChange(Object o) {
    // A notified object that is not a RealmResults fails this cast with ClassCastException.
    CacheUtil.lambdaEventListUpdated(util, realm, listener, (RealmResults) o);
  }
}
