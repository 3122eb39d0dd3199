/*
 * Realm Transaction carrying NotificationSettings and a Device; when Realm calls execute() with
 * its open Realm, all three captured values plus that Realm go to
 * CacheUtil.lambdaSaveNotificationSettings.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.network.model.Device;

import io.realm.Realm;
import io.realm.Realm.Transaction;

final class SaveNotificationSettingsTransaction implements Transaction {

  private final CacheUtil util;
  private final NotificationSettings settings;
  private final Device device;

  private SaveNotificationSettingsTransaction(CacheUtil util, NotificationSettings settings, Device device) {
    this.util = util;
    this.settings = settings;
    this.device = device;
  }

  /**
   * The settings come before the device in this factory, so callers must match this argument order
   * exactly.
   */
  public static Transaction create(CacheUtil util, NotificationSettings settings, Device device) {
    return new SaveNotificationSettingsTransaction(util, settings, device);
  }

  @Override
  public void execute(Realm realm) {
    CacheUtil.lambdaSaveNotificationSettings(util, settings, device, realm);
  }

}
