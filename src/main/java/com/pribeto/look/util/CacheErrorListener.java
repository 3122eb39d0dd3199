/*
 * Realm OnError callback that forwards the thrown error, together with the captured CacheListener
 * and Realm, to CacheUtil.lambdaCacheError.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CacheListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnError;

final class CacheErrorListener implements OnError {

  private final CacheListener listener;
  /**
   * Kept with the listener because the static handler takes the Realm as an argument.
   */
  private final Realm realm;

  private CacheErrorListener(CacheListener listener, Realm realm) {
    this.listener = listener;
    this.realm = realm;
  }

  public static OnError create(CacheListener listener, Realm realm) {
    return new CacheErrorListener(listener, realm);
  }

  @Override
  public void onError(Throwable error) {
    CacheUtil.lambdaCacheError(listener, realm, error);
  }

}
