/*
 * Holds a device's id, name, DID, password, admin flag, three firmware numbers and two feature
 * flags. writeToParcel flattens them and the Parcel constructor rebuilds them in the same field
 * order, with CREATOR as Android's entry point for unparceling.
 */
package com.pribeto.look.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Look device as the REST host sends it, passed between screens as a Parcelable. Boxed fields
 * stay null when the server leaves them out.
 */
public class Device implements Parcelable {
    /**
     * Android's Parcelable contract finds this by the exact name CREATOR as a public static field;
     * renaming it breaks reading a Device from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new Device[size];
        }
    };
    private Integer id;
    private String name;
    private String did;
    private String password;
    private Boolean isAdmin;
    private Integer swFirmwareVersion;
    private Integer cameraFirmwareVersion;
    private Integer mcuFirmwareVersion;
    private Boolean hasZwaveModule;
    private Boolean settingsSyncPending;

    /**
     * Leaves every field null.
     */
    public Device() {
    }

    /**
     * Sets only name, DID and password; id, the flags and the firmware versions stay null until
     * set.
     */
    public Device(String name, String did, String password) {
        this.name = name;
        this.did = did;
        this.password = password;
    }

    /**
     * writeValue stores a type tag before each boxed value, so readValue returns null for a field
     * that was null and the cast accepts it without error.
     */
    protected Device(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        // readString returns null wherever writeString wrote null.
        this.name = in.readString();
        this.did = in.readString();
        this.password = in.readString();
        this.isAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.swFirmwareVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cameraFirmwareVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mcuFirmwareVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasZwaveModule = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.settingsSyncPending = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean when it is null throws
     * NullPointerException.
     */
    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Integer getSwFirmwareVersion() {
        return swFirmwareVersion;
    }

    public void setSwFirmwareVersion(Integer swFirmwareVersion) {
        this.swFirmwareVersion = swFirmwareVersion;
    }

    public Integer getCameraFirmwareVersion() {
        return cameraFirmwareVersion;
    }

    public void setCameraFirmwareVersion(Integer cameraFirmwareVersion) {
        this.cameraFirmwareVersion = cameraFirmwareVersion;
    }

    public Integer getMcuFirmwareVersion() {
        return mcuFirmwareVersion;
    }

    public void setMcuFirmwareVersion(Integer mcuFirmwareVersion) {
        this.mcuFirmwareVersion = mcuFirmwareVersion;
    }

    public Boolean hasZwaveModule() {
        return hasZwaveModule;
    }

    public void setHasZwaveModule(Boolean hasZwaveModule) {
        this.hasZwaveModule = hasZwaveModule;
    }

    public Boolean isSettingsSyncPending() {
        return settingsSyncPending;
    }

    public void setSettingsSyncPending(Boolean settingsSyncPending) {
        this.settingsSyncPending = settingsSyncPending;
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Device(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: id 7 goes in as a tagged Integer and name "Front" as a plain string, and the
        // constructor's readValue and readString calls, in that order, restore 7 and "Front".
        // Swapping two lines on either side shifts every later field.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.did);
        dest.writeString(this.password);
        dest.writeValue(this.isAdmin);
        dest.writeValue(this.swFirmwareVersion);
        dest.writeValue(this.cameraFirmwareVersion);
        dest.writeValue(this.mcuFirmwareVersion);
        dest.writeValue(this.hasZwaveModule);
        dest.writeValue(this.settingsSyncPending);
    }

    /**
     * The password is left out of this text, and null fields print as null.
     */
    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", did='" + did + '\'' +
                ", isAdmin=" + isAdmin +
                ", swFirmwareVersion=" + swFirmwareVersion +
                ", cameraFirmwareVersion=" + cameraFirmwareVersion +
                ", mcuFirmwareVersion=" + mcuFirmwareVersion +
                ", hasZwaveModule=" + hasZwaveModule +
                ", settingsSyncPending=" + settingsSyncPending +
                '}';
    }
}
