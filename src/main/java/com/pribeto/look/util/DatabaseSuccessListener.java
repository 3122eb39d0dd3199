/*
 * OnSuccess counterpart of DatabaseErrorListener, holding the same two values: onSuccess() passes
 * the captured DatabaseListener and Realm to CacheUtil.lambdaTransactionSuccess.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.DatabaseListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnSuccess;

final class DatabaseSuccessListener implements OnSuccess {

  private final DatabaseListener listener;
  private final Realm realm;

  private DatabaseSuccessListener(DatabaseListener listener, Realm realm) {
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * Each call returns a new object; nothing is shared between instances.
   */
  public static OnSuccess create(DatabaseListener listener, Realm realm) {
    return new DatabaseSuccessListener(listener, realm);
  }

  @Override
  public void onSuccess() {
    CacheUtil.lambdaTransactionSuccess(listener, realm);
  }

}
