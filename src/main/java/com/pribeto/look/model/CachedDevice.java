/*
 * Stores one cached device record as a Realm object: an id, a name, a did string, a password, an
 * admin flag, three firmware version numbers, a Z-Wave module flag and a pending-settings-sync
 * flag. Public accessors forward to realmGet$ and realmSet$ methods, so a Realm proxy subclass can
 * serve them from the database while a plain instance uses the private fields. Nothing is
 * validated or converted on the way in or out.
 */
package com.pribeto.look.model;

import io.realm.CachedDeviceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Model for a device.
 */
@SuppressWarnings("unused")
public class CachedDevice extends RealmObject implements CachedDeviceRealmProxyInterface {

    /**
     * All fields are boxed, so each may be null; unboxing a null Boolean or Integer result throws
     * a NullPointerException.
     */
    private Integer id;
    private String name;
    private String did;
    /**
     * Kept as the exact String given to setPassword; no method here transforms it.
     */
    private String password;
    private Boolean isAdmin;
    /**
     * Three separate firmware numbers are stored; none is derived from another, and any Integer
     * including null is accepted.
     */
    private Integer swFirmwareVersion;
    private Integer mcuFirmwareVersion;
    private Integer cameraFirmwareVersion;
    private Boolean hasZwaveModule;
    /**
     * This class only stores and returns the flag; it never sets or clears it on its own, so the
     * code that changes settings must update it.
     */
    private Boolean settingsSyncPending;

    /**
     * Only a Realm proxy passes the instanceof test and gets its context injected; new
     * CachedDevice() creates an unmanaged object backed by the fields.
     */
    public CachedDevice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDid() {
        return realmGet$did();
    }

    public void setDid(String did) {
        realmSet$did(did);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    /**
     * Returns Boolean, so an unset flag is null; Boolean.TRUE.equals on the result treats that as
     * false.
     */
    public Boolean isAdmin() {
        return realmGet$isAdmin();
    }

    /**
     * The parameter is named admin but is written to the isAdmin field through realmSet$isAdmin.
     */
    public void setAdmin(Boolean admin) {
        realmSet$isAdmin(admin);
    }

    public Integer getSwFirmwareVersion() {
        return realmGet$swFirmwareVersion();
    }

    public void setSwFirmwareVersion(Integer swFirmwareVersion) {
        realmSet$swFirmwareVersion(swFirmwareVersion);
    }

    public Integer getMcuFirmwareVersion() {
        return realmGet$mcuFirmwareVersion();
    }

    public void setMcuFirmwareVersion(Integer mcuFirmwareVersion) {
        realmSet$mcuFirmwareVersion(mcuFirmwareVersion);
    }

    public Integer getCameraFirmwareVersion() {
        return realmGet$cameraFirmwareVersion();
    }

    public void setCameraFirmwareVersion(Integer cameraFirmwareVersion) {
        realmSet$cameraFirmwareVersion(cameraFirmwareVersion);
    }

    /**
     * Like isAdmin, this may return null when the flag was never set.
     */
    public Boolean hasZwaveModule() {
        return realmGet$hasZwaveModule();
    }

    public void setHasZwaveModule(Boolean hasZwaveModule) {
        realmSet$hasZwaveModule(hasZwaveModule);
    }

    public Boolean isSettingsSyncPending() {
        return realmGet$settingsSyncPending();
    }

    public void setSettingsSyncPending(Boolean settingsSyncPending) {
        realmSet$settingsSyncPending(settingsSyncPending);
    }

    @Override
    public Integer realmGet$cameraFirmwareVersion() {
        return cameraFirmwareVersion;
    }

    @Override
    public String realmGet$did() {
        return did;
    }

    @Override
    public Boolean realmGet$hasZwaveModule() {
        return hasZwaveModule;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isAdmin() {
        return isAdmin;
    }

    @Override
    public Integer realmGet$mcuFirmwareVersion() {
        return mcuFirmwareVersion;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public Boolean realmGet$settingsSyncPending() {
        return settingsSyncPending;
    }

    @Override
    public Integer realmGet$swFirmwareVersion() {
        return swFirmwareVersion;
    }

    @Override
    public void realmSet$cameraFirmwareVersion(Integer cameraFirmwareVersion) {
        this.cameraFirmwareVersion = cameraFirmwareVersion;
    }

    @Override
    public void realmSet$did(String did) {
        this.did = did;
    }

    @Override
    public void realmSet$hasZwaveModule(Boolean hasZwaveModule) {
        this.hasZwaveModule = hasZwaveModule;
    }

    /**
     * Plain assignment with no uniqueness check, so two devices can carry the same id.
     */
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$isAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public void realmSet$mcuFirmwareVersion(Integer mcuFirmwareVersion) {
        this.mcuFirmwareVersion = mcuFirmwareVersion;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$settingsSyncPending(Boolean settingsSyncPending) {
        this.settingsSyncPending = settingsSyncPending;
    }

    @Override
    public void realmSet$swFirmwareVersion(Integer swFirmwareVersion) {
        this.swFirmwareVersion = swFirmwareVersion;
    }
}
