/*
 * Stateless Realm transaction whose execute() hands the Realm it is given straight to
 * CacheUtil.lambdaTransaction.
 */
package com.pribeto.look.util;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class DatabaseTransaction implements Transaction {

  /**
   * The class holds no fields, so this one shared instance serves every caller of create.
   */
  private static final DatabaseTransaction instance = new DatabaseTransaction();

  private DatabaseTransaction() {
  }

  public static Transaction create() {
    return instance;
  }

  @Override
  public void execute(Realm realm) {
    CacheUtil.lambdaTransaction(realm);
  }
}
