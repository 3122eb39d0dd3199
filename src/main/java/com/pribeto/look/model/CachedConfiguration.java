/*
 * Holds one cached set of device settings and status readings as a Realm object: day and night
 * picture levels, capture and doorbell timings, feature switches, battery and storage readings, a
 * network name and a timezone, plus an id and a deviceId. Every public getter and setter goes
 * through a matching realmGet$ or realmSet$ method instead of the field itself. A Realm proxy
 * subclass that overrides those methods can then serve values from the database, while a plain
 * instance made with new reads and writes its private fields. No method here validates, converts
 * or cross-checks a value.
 */
package com.pribeto.look.model;

import io.realm.CachedConfigurationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Model for a device configuration.
 */
@SuppressWarnings("unused")
public class CachedConfiguration extends RealmObject implements CachedConfigurationRealmProxyInterface {

    /**
     * Every field is a boxed type, so an unset value stays null instead of defaulting to 0 or
     * false; a caller that unboxes a getter result into int or boolean gets a NullPointerException
     * when it is null.
     */
    private Integer id;
    private Date timestamp;
    /**
     * Kept as a plain String; nothing here parses it or checks it against known zone ids.
     */
    private String timezone;
    private Boolean captureVideo;
    private Boolean captureMotion;
    private Boolean nightVision;
    private Integer recordingLength;
    private Integer doorbellAlert;
    private String ssid;
    private Integer batteryLevel;
    /**
     * Free and total storage are set independently, and nothing keeps sdStorageFree at or below
     * sdStorageTotal; a caller that divides free by total must handle a total of 0 or null itself.
     */
    private Integer sdStorageFree;
    private Integer sdStorageTotal;
    /**
     * Stored and returned exactly as set; no method in this class masks, hashes or otherwise
     * transforms it.
     */
    private String devicePassword;
    /**
     * Brightness, contrast and saturation each come as a day and night pair of separate fields; no
     * method picks the day or night value for the caller, so code that needs the active one must
     * choose it.
     */
    private Integer brightnessDay;
    private Integer brightnessNight;
    private Integer contrastDay;
    private Integer contrastNight;
    private Integer saturationDay;
    private Integer saturationNight;
    /**
     * The delay, reset, sensitivity and volume values are stored with no range check, so negative
     * numbers and null are kept as given; their units are not defined in this class.
     */
    private Integer delayBeforeDoorbellCapture;
    private Integer doorbellResetTime;
    private Integer motionSensitivity;
    private Integer delayBeforeMotionCapture;
    private Integer motionResetTime;
    private Integer doorbellVolume;
    /**
     * The four switches below are independent Booleans; setting one never changes another, and
     * each may be null as well as true or false.
     */
    private Boolean liveViewOnMotion;
    private Boolean doorbellLCDEnabled;
    private Boolean motionLCDEnabled;
    private Boolean hdEnabled;

    /**
     * Kept apart from the settings above; this class never compares it with id or with any other
     * object, so tying a configuration to a device is left to the code that fills it.
     */
    private Integer deviceId;

    /**
     * Realm builds proxy subclasses of this class; for those the instanceof test is true and
     * realm$injectObjectContext attaches the proxy to its context during construction. A plain new
     * CachedConfiguration() fails the test and stays an unmanaged object backed by the private
     * fields.
     */
    public CachedConfiguration() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id rather than the field so that a proxy override takes effect when
     * one exists; every public accessor below follows this same pattern.
     */
    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public Date getTimestamp() {
        return realmGet$timestamp();
    }

    /**
     * On a plain instance the Date reference itself is kept, so later changes to the caller's Date
     * object also show through getTimestamp.
     */
    public void setTimestamp(Date timestamp) {
        realmSet$timestamp(timestamp);
    }

    public String getTimezone() {
        return realmGet$timezone();
    }

    public void setTimezone(String timezone) {
        realmSet$timezone(timezone);
    }

    public Boolean getCaptureVideo() {
        return realmGet$captureVideo();
    }

    public void setCaptureVideo(Boolean captureVideo) {
        realmSet$captureVideo(captureVideo);
    }

    public Boolean getCaptureMotion() {
        return realmGet$captureMotion();
    }

    public void setCaptureMotion(Boolean captureMotion) {
        realmSet$captureMotion(captureMotion);
    }

    public Boolean getNightVision() {
        return realmGet$nightVision();
    }

    public void setNightVision(Boolean nightVision) {
        realmSet$nightVision(nightVision);
    }

    public Integer getRecordingLength() {
        return realmGet$recordingLength();
    }

    public void setRecordingLength(Integer recordingLength) {
        realmSet$recordingLength(recordingLength);
    }

    public Integer getDoorbellAlert() {
        return realmGet$doorbellAlert();
    }

    public void setDoorbellAlert(Integer doorbellAlert) {
        realmSet$doorbellAlert(doorbellAlert);
    }

    public String getSsid() {
        return realmGet$ssid();
    }

    public void setSsid(String ssid) {
        realmSet$ssid(ssid);
    }

    /**
     * Returns whatever Integer was last stored, with no bounds; a percentage display must clamp or
     * check for null itself.
     */
    public Integer getBatteryLevel() {
        return realmGet$batteryLevel();
    }

    public void setBatteryLevel(Integer batteryLevel) {
        realmSet$batteryLevel(batteryLevel);
    }

    public Integer getSdStorageFree() {
        return realmGet$sdStorageFree();
    }

    public void setSdStorageFree(Integer sdStorageFree) {
        realmSet$sdStorageFree(sdStorageFree);
    }

    public Integer getSdStorageTotal() {
        return realmGet$sdStorageTotal();
    }

    public void setSdStorageTotal(Integer sdStorageTotal) {
        realmSet$sdStorageTotal(sdStorageTotal);
    }

    public String getDevicePassword() {
        return realmGet$devicePassword();
    }

    public void setDevicePassword(String devicePassword) {
        realmSet$devicePassword(devicePassword);
    }

    public Integer getBrightnessDay() {
        return realmGet$brightnessDay();
    }

    public void setBrightnessDay(Integer brightnessDay) {
        realmSet$brightnessDay(brightnessDay);
    }

    public Integer getBrightnessNight() {
        return realmGet$brightnessNight();
    }

    public void setBrightnessNight(Integer brightnessNight) {
        realmSet$brightnessNight(brightnessNight);
    }

    public Integer getContrastDay() {
        return realmGet$contrastDay();
    }

    public void setContrastDay(Integer contrastDay) {
        realmSet$contrastDay(contrastDay);
    }

    public Integer getSaturationDay() {
        return realmGet$saturationDay();
    }

    public void setSaturationDay(Integer saturationDay) {
        realmSet$saturationDay(saturationDay);
    }

    public Integer getContrastNight() {
        return realmGet$contrastNight();
    }

    public void setContrastNight(Integer contrastNight) {
        realmSet$contrastNight(contrastNight);
    }

    public Integer getSaturationNight() {
        return realmGet$saturationNight();
    }

    public void setSaturationNight(Integer saturationNight) {
        realmSet$saturationNight(saturationNight);
    }

    public Integer getDelayBeforeDoorbellCapture() {
        return realmGet$delayBeforeDoorbellCapture();
    }

    public void setDelayBeforeDoorbellCapture(Integer delayBeforeDoorbellCapture) {
        realmSet$delayBeforeDoorbellCapture(delayBeforeDoorbellCapture);
    }

    public Integer getDoorbellResetTime() {
        return realmGet$doorbellResetTime();
    }

    public void setDoorbellResetTime(Integer doorbellResetTime) {
        realmSet$doorbellResetTime(doorbellResetTime);
    }

    public Integer getMotionSensitivity() {
        return realmGet$motionSensitivity();
    }

    public void setMotionSensitivity(Integer motionSensitivity) {
        realmSet$motionSensitivity(motionSensitivity);
    }

    public Integer getDelayBeforeMotionCapture() {
        return realmGet$delayBeforeMotionCapture();
    }

    public void setDelayBeforeMotionCapture(Integer delayBeforeMotionCapture) {
        realmSet$delayBeforeMotionCapture(delayBeforeMotionCapture);
    }

    public Integer getMotionResetTime() {
        return realmGet$motionResetTime();
    }

    public void setMotionResetTime(Integer motionResetTime) {
        realmSet$motionResetTime(motionResetTime);
    }

    public Integer getDoorbellVolume() {
        return realmGet$doorbellVolume();
    }

    public void setDoorbellVolume(Integer doorbellVolume) {
        realmSet$doorbellVolume(doorbellVolume);
    }

    /**
     * Returns Boolean, not boolean, so an unset value comes back as null; Boolean.TRUE.equals on
     * the result treats null as false without an unboxing exception.
     */
    public Boolean getLiveViewOnMotion() {
        return realmGet$liveViewOnMotion();
    }

    public void setLiveViewOnMotion(Boolean liveViewOnMotion) {
        realmSet$liveViewOnMotion(liveViewOnMotion);
    }

    public Boolean getDoorbellLCDEnabled() {
        return realmGet$doorbellLCDEnabled();
    }

    public void setDoorbellLCDEnabled(Boolean doorbellLCDEnabled) {
        realmSet$doorbellLCDEnabled(doorbellLCDEnabled);
    }

    public Boolean getMotionLCDEnabled() {
        return realmGet$motionLCDEnabled();
    }

    public void setMotionLCDEnabled(Boolean motionLCDEnabled) {
        realmSet$motionLCDEnabled(motionLCDEnabled);
    }

    public Boolean getHdEnabled() {
        return realmGet$hdEnabled();
    }

    public void setHdEnabled(Boolean hdEnabled) {
        realmSet$hdEnabled(hdEnabled);
    }

    public Integer getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(Integer deviceId) {
        realmSet$deviceId(deviceId);
    }

    /**
     * The realmGet$ methods below are the plain-instance bodies of the
     * CachedConfigurationRealmProxyInterface accessors; each returns its field directly, and a
     * Realm proxy subclass overrides them to read managed data instead.
     */
    @Override
    public Integer realmGet$batteryLevel() {
        return batteryLevel;
    }

    @Override
    public Integer realmGet$brightnessDay() {
        return brightnessDay;
    }

    @Override
    public Integer realmGet$brightnessNight() {
        return brightnessNight;
    }

    @Override
    public Boolean realmGet$captureMotion() {
        return captureMotion;
    }

    @Override
    public Boolean realmGet$captureVideo() {
        return captureVideo;
    }

    @Override
    public Integer realmGet$contrastDay() {
        return contrastDay;
    }

    @Override
    public Integer realmGet$contrastNight() {
        return contrastNight;
    }

    @Override
    public Integer realmGet$delayBeforeDoorbellCapture() {
        return delayBeforeDoorbellCapture;
    }

    @Override
    public Integer realmGet$delayBeforeMotionCapture() {
        return delayBeforeMotionCapture;
    }

    @Override
    public Integer realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$devicePassword() {
        // Returns the stored String reference as is, with the same value that setDevicePassword
        // received.
        return devicePassword;
    }

    @Override
    public Integer realmGet$doorbellAlert() {
        return doorbellAlert;
    }

    @Override
    public Boolean realmGet$doorbellLCDEnabled() {
        return doorbellLCDEnabled;
    }

    @Override
    public Integer realmGet$doorbellResetTime() {
        return doorbellResetTime;
    }

    @Override
    public Integer realmGet$doorbellVolume() {
        return doorbellVolume;
    }

    @Override
    public Boolean realmGet$hdEnabled() {
        return hdEnabled;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$liveViewOnMotion() {
        return liveViewOnMotion;
    }

    @Override
    public Boolean realmGet$motionLCDEnabled() {
        return motionLCDEnabled;
    }

    @Override
    public Integer realmGet$motionResetTime() {
        return motionResetTime;
    }

    @Override
    public Integer realmGet$motionSensitivity() {
        return motionSensitivity;
    }

    @Override
    public Boolean realmGet$nightVision() {
        return nightVision;
    }

    @Override
    public Integer realmGet$recordingLength() {
        return recordingLength;
    }

    @Override
    public Integer realmGet$saturationDay() {
        return saturationDay;
    }

    @Override
    public Integer realmGet$saturationNight() {
        return saturationNight;
    }

    @Override
    public Integer realmGet$sdStorageFree() {
        return sdStorageFree;
    }

    @Override
    public Integer realmGet$sdStorageTotal() {
        return sdStorageTotal;
    }

    @Override
    public String realmGet$ssid() {
        return ssid;
    }

    @Override
    public Date realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$timezone() {
        return timezone;
    }

    /**
     * The realmSet$ methods assign their field with no check, so null and any Integer are
     * accepted; a proxy override writes managed data instead, which Realm permits only inside a
     * write transaction.
     */
    @Override
    public void realmSet$batteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    public void realmSet$brightnessDay(Integer brightnessDay) {
        this.brightnessDay = brightnessDay;
    }

    @Override
    public void realmSet$brightnessNight(Integer brightnessNight) {
        this.brightnessNight = brightnessNight;
    }

    @Override
    public void realmSet$captureMotion(Boolean captureMotion) {
        this.captureMotion = captureMotion;
    }

    @Override
    public void realmSet$captureVideo(Boolean captureVideo) {
        this.captureVideo = captureVideo;
    }

    @Override
    public void realmSet$contrastDay(Integer contrastDay) {
        this.contrastDay = contrastDay;
    }

    @Override
    public void realmSet$contrastNight(Integer contrastNight) {
        this.contrastNight = contrastNight;
    }

    @Override
    public void realmSet$delayBeforeDoorbellCapture(Integer delayBeforeDoorbellCapture) {
        this.delayBeforeDoorbellCapture = delayBeforeDoorbellCapture;
    }

    @Override
    public void realmSet$delayBeforeMotionCapture(Integer delayBeforeMotionCapture) {
        this.delayBeforeMotionCapture = delayBeforeMotionCapture;
    }

    @Override
    public void realmSet$deviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$devicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    @Override
    public void realmSet$doorbellAlert(Integer doorbellAlert) {
        this.doorbellAlert = doorbellAlert;
    }

    @Override
    public void realmSet$doorbellLCDEnabled(Boolean doorbellLCDEnabled) {
        this.doorbellLCDEnabled = doorbellLCDEnabled;
    }

    @Override
    public void realmSet$doorbellResetTime(Integer doorbellResetTime) {
        this.doorbellResetTime = doorbellResetTime;
    }

    @Override
    public void realmSet$doorbellVolume(Integer doorbellVolume) {
        this.doorbellVolume = doorbellVolume;
    }

    @Override
    public void realmSet$hdEnabled(Boolean hdEnabled) {
        this.hdEnabled = hdEnabled;
    }

    /**
     * Same plain assignment as the other setters; no uniqueness check is made here, so two
     * instances can hold the same id.
     */
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$liveViewOnMotion(Boolean liveViewOnMotion) {
        this.liveViewOnMotion = liveViewOnMotion;
    }

    @Override
    public void realmSet$motionLCDEnabled(Boolean motionLCDEnabled) {
        this.motionLCDEnabled = motionLCDEnabled;
    }

    @Override
    public void realmSet$motionResetTime(Integer motionResetTime) {
        this.motionResetTime = motionResetTime;
    }

    @Override
    public void realmSet$motionSensitivity(Integer motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    @Override
    public void realmSet$nightVision(Boolean nightVision) {
        this.nightVision = nightVision;
    }

    @Override
    public void realmSet$recordingLength(Integer recordingLength) {
        this.recordingLength = recordingLength;
    }

    @Override
    public void realmSet$saturationDay(Integer saturationDay) {
        this.saturationDay = saturationDay;
    }

    @Override
    public void realmSet$saturationNight(Integer saturationNight) {
        this.saturationNight = saturationNight;
    }

    @Override
    public void realmSet$sdStorageFree(Integer sdStorageFree) {
        this.sdStorageFree = sdStorageFree;
    }

    @Override
    public void realmSet$sdStorageTotal(Integer sdStorageTotal) {
        this.sdStorageTotal = sdStorageTotal;
    }

    @Override
    public void realmSet$ssid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void realmSet$timestamp(Date timestamp) {
        // Assigns the caller's Date object itself rather than a copy on a plain instance, which is
        // why changes to that object stay visible.
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$timezone(String timezone) {
        // Stores the timezone text unchanged; an empty or unknown zone name is accepted like any
        // other value.
        this.timezone = timezone;
    }
}
