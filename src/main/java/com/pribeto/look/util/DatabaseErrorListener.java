/*
 * OnError callback for a Realm transaction: the Throwable passed in by Realm goes, with the
 * captured DatabaseListener and Realm, to CacheUtil.lambdaTransactionError.
 */
package com.pribeto.look.util;

import com.pribeto.look.util.CacheUtil.DatabaseListener;

import io.realm.Realm;
import io.realm.Realm.Transaction.OnError;

final class DatabaseErrorListener implements OnError {

  private final DatabaseListener listener;
  private final Realm realm;

  private DatabaseErrorListener(DatabaseListener listener, Realm realm) {
    this.listener = listener;
    this.realm = realm;
  }

  /**
   * The constructor is private, so this factory is the sole way to obtain one.
   */
  public static OnError create(DatabaseListener listener, Realm realm) {
    return new DatabaseErrorListener(listener, realm);
  }

  @Override
  public void onError(Throwable error) {
    CacheUtil.lambdaTransactionError(listener, realm, error);
  }

}
