/*
 * Realm Transaction whose execute() passes the captured CacheUtil, Device and raw List, followed
 * by the Realm it is handed, to CacheUtil.lambdaSaveDeviceList; Realm calls execute() inside a
 * write transaction.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;

import io.realm.Realm;
import io.realm.Realm.Transaction;

import java.util.List;

final class SaveDeviceListTransaction implements Transaction {

  private final CacheUtil util;
  private final Device device;
  private final List list;

  /**
   * The currentDevice parameter is stored in the field named device.
   */
  private SaveDeviceListTransaction(CacheUtil util, Device currentDevice, List list) {
    this.util = util;
    this.device = currentDevice;
    this.list = list;
  }

  public static Transaction create(CacheUtil util, Device currentDevice, List list) {
    return new SaveDeviceListTransaction(util, currentDevice, list);
  }

  @Override
  public void execute(Realm realm) {
    CacheUtil.lambdaSaveDeviceList(util, device, list, realm);
  }

}
