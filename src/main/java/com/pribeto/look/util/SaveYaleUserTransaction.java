/*
 * Realm Transaction whose execute() hands the captured CacheUtil and YaleUser, then the Realm it
 * is given, to CacheUtil.lambdaSaveYaleUser.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.YaleUser;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class SaveYaleUserTransaction implements Transaction {

  private final CacheUtil util;
  private final YaleUser user;

  private SaveYaleUserTransaction(CacheUtil util, YaleUser user) {
    this.util = util;
    this.user = user;
  }

  /**
   * The user reference is stored as passed.
   */
  public static Transaction create(CacheUtil util, YaleUser user) {
    return new SaveYaleUserTransaction(util, user);
  }

  @Override
  public void execute(Realm realm) {
    CacheUtil.lambdaSaveYaleUser(util, user, realm);
  }

}
