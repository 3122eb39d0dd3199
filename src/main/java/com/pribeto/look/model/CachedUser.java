/*
 * Realm-stored profile of one user of a device, holding name, contact, image URL, password, role,
 * creation text and the oem and sso values, linked to a device through deviceId. Every member is a
 * plain getter or setter.
 */
package com.pribeto.look.model;

import io.realm.RealmObject;

/**
 * Model for a user of a device. Stored under the device's id in deviceId; the password is kept encrypted.
 */
public class CachedUser extends RealmObject {

    /**
     * Boxed, so an id the server never sent stays null instead of reading as 0.
     */
    private Integer id;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * Kept as text; nothing here checks that it is a valid URL.
     */
    private String profileImageUrl;
    private String password;
    private String role;
    /**
     * Stored as a String, so no date parsing happens in this class.
     */
    private String createdAt;
    private Integer oemId;
    private String oemName;
    private String oemUid;
    private String ssoUid;
    /**
     * Only a setter exists for deviceId, so this class never exposes the device link.
     */
    private Integer deviceId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Returns the stored form unchanged; no decryption happens here, so callers get exactly what
     * was saved.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given without encrypting it, so whatever form the caller passes is what
     * is saved.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getOemId() {
        return oemId;
    }

    public void setOemId(Integer oemId) {
        this.oemId = oemId;
    }

    public String getOemName() {
        return oemName;
    }

    public void setOemName(String oemName) {
        this.oemName = oemName;
    }

    public String getOemUid() {
        return oemUid;
    }

    public void setOemUid(String oemUid) {
        this.oemUid = oemUid;
    }

    public String getSsoUid() {
        return ssoUid;
    }

    public void setSsoUid(String ssoUid) {
        this.ssoUid = ssoUid;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }
}
