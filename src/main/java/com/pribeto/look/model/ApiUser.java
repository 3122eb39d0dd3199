/*
 * Request body for account calls whose contents depend on how it is built: the sign-in
 * constructor, the registration constructor, or the empty constructor followed by the two password
 * setters. No field is read within this class.
 */
package com.pribeto.look.model;

/**
 * The user as the app sends it to sign in, register or change a password; fields left null are
 * not sent.
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
public class ApiUser {
    private String email;
    private String password;
    private String currentPassword;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    // Boxed, so it can stay null and be left out, whereas a primitive boolean would always carry
    // false.
    private Boolean receivesMarketingCommunication;
    private String userContext;
    private String source;
    private String platform;
    private String language;
    private String city;
    private String state;
    private String country;

    // Leaves every field null, so only what the setters fill afterwards is set.
    public ApiUser() {
    }

    /**
     * For signing in.
     */
    public ApiUser(String email, String password, String userContext, String platform, String language) {
        // Names, phone, marketing flag, source, city, state, country and currentPassword stay null
        // on this path.
        this.email = email;
        this.password = password;
        this.userContext = userContext;
        this.platform = platform;
        this.language = language;
    }

    /**
     * For registering; source names the client that creates the account.
     */
    public ApiUser(String email, String password, String firstName, String lastName, String phoneNumber,
                   Boolean receivesMarketingCommunication, String source, String platform, String language,
                   String city, String state, String country) {
        // userContext and currentPassword stay null on this path.
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.receivesMarketingCommunication = receivesMarketingCommunication;
        this.source = source;
        this.platform = platform;
        this.language = language;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    // Together with setPassword on an empty instance, this yields a body that holds only the
    // current and the new password.
    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
