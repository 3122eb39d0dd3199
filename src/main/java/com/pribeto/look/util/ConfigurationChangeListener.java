/*
 * RealmChangeListener that relays each change notification to
 * CacheUtil.lambdaConfigurationChanged, adding the CacheUtil, Device, CachedConfigurationListener
 * and Realm captured at creation, so the static handler receives them together with the changed
 * object.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.CachedConfiguration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.CacheUtil.CachedConfigurationListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;

final class ConfigurationChangeListener implements RealmChangeListener {
  private final CacheUtil util;
  private final Device device;
  private final CachedConfigurationListener listener;
  private final Realm realm;

  private ConfigurationChangeListener(CacheUtil util, Device device, CachedConfigurationListener listener, Realm realm){
    this.util = util;
    this.device = device;
    this.listener = listener;
    this.realm = realm;
  }

  public static RealmChangeListener create(CacheUtil util, Device device, CachedConfigurationListener listener, Realm realm) {
    return new ConfigurationChangeListener(util, device, listener, realm);
  }

  @Override
  public void onChange(Object o) {
    // The notified object must be a CachedConfiguration; anything else makes this cast throw
    // ClassCastException before the handler runs.
    CacheUtil.lambdaConfigurationChanged(util, device, listener, realm, (CachedConfiguration) o);
  }
}
