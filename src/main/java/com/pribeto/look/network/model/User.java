/*
 * Holds a user's fields as the JSON supplies them, including the password and the partner ids.
 * getFullName and getInitials build display strings from the two name fields and allow either one
 * to be null. Identity rests only on id, and equals and hashCode agree on it so users can sit in
 * sets and maps. toString prints a subset of the fields.
 */
package com.pribeto.look.network.model;

/**
 * A user as the REST host sends it, e.g. one of the users linked to a device with their role.
 */
public class User {
    private Integer id;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String profileImageUrl;
    private String password;
    private String role;
    /**
     * Kept as the raw string the host sends; it is never parsed into a date here.
     */
    private String createdAt;
    private Integer oemId;
    private String oemName;
    private String oemUid;
    private String ssoUid;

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

    public String getPassword() {
        return password;
    }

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

    /**
     * First and last name joined by a space, leaving out a missing part.
     */
    public String getFullName() {
        // Example: firstName "Jane" with lastName null gives "Jane". Both null gives "". firstName
        // "" with lastName "Smith" gives "Smith", because the builder is still empty and no space
        // is added.
        StringBuilder fullName = new StringBuilder();
        if (firstName != null) {
            fullName.append(firstName);
        }
        if (lastName != null) {
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(lastName);
        }
        return fullName.toString();
    }

    /**
     * The first letters of the first and last name, upper-cased, e.g. "JS" for "jane smith".
     */
    public String getInitials() {
        StringBuilder initials = new StringBuilder();
        // The isEmpty check keeps charAt(0) from throwing on "". Example: firstName "" with
        // lastName "smith" gives "S", and both missing gives "".
        if (firstName != null && !firstName.isEmpty()) {
            initials.append(firstName.charAt(0));
        }
        if (lastName != null && !lastName.isEmpty()) {
            initials.append(lastName.charAt(0));
        }
        // toUpperCase() with no arguments uses the default locale.
        return initials.toString().toUpperCase();
    }

    /**
     * Users are the same user when their ids match, so a page that repeats a user is recognised.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User user = (User) o;
        // Two different instances are equal only when both ids are non-null and equal, so two
        // users with null ids never match.
        return id != null && id.equals(user.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and users without an id all hash to 0.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Leaves out the password.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", role='" + role + '\'' +
                ", ssoUid='" + ssoUid + '\'' +
                '}';
    }
}
