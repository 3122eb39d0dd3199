package com.pribeto.look.model;

/**
 * An event signalling that a doorbell was pressed, carrying what is needed to show the live view:
 * the device's DID and password, the push timing and the push text.
 */
public class DoorbellPressEvent {
    private String did;
    private String password;
    private PushDetails pushDetails;
    private String body;

    public DoorbellPressEvent(String did, String password, PushDetails pushDetails, String body) {
        this.did = did;
        this.password = password;
        this.pushDetails = pushDetails;
        this.body = body;
    }

    public String getDid() {
        return did;
    }

    public String getPassword() {
        return password;
    }

    public PushDetails getPushDetails() {
        return pushDetails;
    }

    public String getBody() {
        return body;
    }
}
