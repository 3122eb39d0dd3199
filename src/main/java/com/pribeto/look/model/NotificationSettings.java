/*
 * Per-device push preferences as exchanged with the app host: an id plus six on/off flags, each
 * with a getter and setter, and a toString that prints every field.
 */
package com.pribeto.look.model;

/**
 * Which pushes the user gets for one device; each flag turns one kind of push on or off.
 */
public class NotificationSettings {
    /**
     * Every field is boxed, so a value left out stays null, which is distinct from false.
     */
    private Integer id;
    private Boolean lowBattery;
    private Boolean sdCardStateChange;
    private Boolean storage;
    private Boolean motion;
    /**
     * Like the other flags it may be null, so callers that unbox it into a boolean must handle
     * null first.
     */
    private Boolean doorbellPress;
    private Boolean configurationChange;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(Boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public Boolean getSdCardStateChange() {
        return sdCardStateChange;
    }

    public void setSdCardStateChange(Boolean sdCardStateChange) {
        this.sdCardStateChange = sdCardStateChange;
    }

    public Boolean getStorage() {
        return storage;
    }

    public void setStorage(Boolean storage) {
        this.storage = storage;
    }

    public Boolean getMotion() {
        return motion;
    }

    public void setMotion(Boolean motion) {
        this.motion = motion;
    }

    public Boolean getDoorbellPress() {
        return doorbellPress;
    }

    public void setDoorbellPress(Boolean doorbellPress) {
        this.doorbellPress = doorbellPress;
    }

    public Boolean getConfigurationChange() {
        return configurationChange;
    }

    public void setConfigurationChange(Boolean configurationChange) {
        this.configurationChange = configurationChange;
    }

    /**
     * Example: with only motion set to true this prints NotificationSettings{id=null,
     * lowBattery=null, sdCardStateChange=null, storage=null, motion=true, doorbellPress=null,
     * configurationChange=null}.
     */
    @Override
    public String toString() {
        return "NotificationSettings{" +
                "id=" + id +
                ", lowBattery=" + lowBattery +
                ", sdCardStateChange=" + sdCardStateChange +
                ", storage=" + storage +
                ", motion=" + motion +
                ", doorbellPress=" + doorbellPress +
                ", configurationChange=" + configurationChange +
                '}';
    }
}
