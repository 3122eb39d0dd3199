package io.realm;

/**
 * Accessors Realm uses for a cached device list record; field names must match the model class.
 */
public interface CachedDeviceListRealmProxyInterface {
    public RealmList realmGet$cachedDeviceList();
}
