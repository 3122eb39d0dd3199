/*
 * Realm OnSuccess callback: when Realm reports that a transaction finished, onSuccess() forwards
 * the captured CacheListener and Realm to CacheUtil.lambdaCacheSuccess.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.CacheListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnSuccess;

final class CacheSuccessListener implements OnSuccess {

  private final CacheListener listener;
  private final Realm realm;

  private CacheSuccessListener(CacheListener listener, Realm realm) {
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * Factory returning the OnSuccess interface; the constructor is private.
   */
  public static OnSuccess create(CacheListener listener, Realm realm) {
    return new CacheSuccessListener(listener, realm);
  }

  @Override
  public void onSuccess() {
    CacheUtil.lambdaCacheSuccess(listener, realm);
  }

}
