package com.pribeto.look.model;

import com.pribeto.look.network.model.User;

/**
 * The signed-in user's account on the app host: a user with where they live and whether they take
 * marketing mail. createdAt is the server's date text, parsed by DateUtil.getAccountDate.
 */
public class YaleUser extends User {
    private String city;
    private String state;
    private String country;
    private Boolean receivesMarketingCommunication;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Boolean getReceivesMarketingCommunication() {
        return receivesMarketingCommunication;
    }

    public void setReceivesMarketingCommunication(Boolean receivesMarketingCommunication) {
        this.receivesMarketingCommunication = receivesMarketingCommunication;
    }
}
