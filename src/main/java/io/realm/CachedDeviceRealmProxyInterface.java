/*
 * Declares the accessors Realm's proxy implements for each cached device column, as realmGet$ and
 * realmSet$ pairs named after the model fields. Every field listed has a getter, and all but id
 * also have a setter here. Values are boxed types, so columns may hold null.
 */
package io.realm;

/**
 * Accessors Realm uses for a cached device record; field names must match the model class.
 */
public interface CachedDeviceRealmProxyInterface {
    /**
     * Boxed Integer, so a null read means no value was stored.
     */
    public Integer realmGet$cameraFirmwareVersion();
    public String realmGet$did();
    public Boolean realmGet$hasZwaveModule();
    public Integer realmGet$id();
    public Boolean realmGet$isAdmin();
    public Integer realmGet$mcuFirmwareVersion();
    public String realmGet$name();
    public String realmGet$password();
    public Boolean realmGet$settingsSyncPending();
    public Integer realmGet$swFirmwareVersion();
    public void realmSet$cameraFirmwareVersion(Integer value);
    public void realmSet$did(String value);
    public void realmSet$hasZwaveModule(Boolean value);
    public void realmSet$isAdmin(Boolean value);
    public void realmSet$mcuFirmwareVersion(Integer value);
    public void realmSet$name(String value);
    public void realmSet$password(String value);
    public void realmSet$settingsSyncPending(Boolean value);
    public void realmSet$swFirmwareVersion(Integer value);
}
