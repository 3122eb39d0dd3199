/*
 * Declares a realmGet$ and realmSet$ accessor for each stored field of a cached device
 * configuration, the form Realm uses to route field reads and writes through its proxy objects.
 * Every value is a boxed type, String or Date, so each field can hold null. Several settings come
 * in pairs: day and night values, doorbell and motion values, and free and total storage.
 */
package io.realm;

import java.util.Date;

public interface CachedConfigurationRealmProxyInterface {
    /**
     * The id has only a getter here, so this interface offers no way to change it.
     */
    public Integer realmGet$id();
    public Integer realmGet$batteryLevel();
    public void realmSet$batteryLevel(Integer value);
    /**
     * Brightness, contrast and saturation each keep separate day and night values, set
     * independently.
     */
    public Integer realmGet$brightnessDay();
    public void realmSet$brightnessDay(Integer value);
    public Integer realmGet$brightnessNight();
    public void realmSet$brightnessNight(Integer value);
    public Boolean realmGet$captureMotion();
    public void realmSet$captureMotion(Boolean value);
    public Boolean realmGet$captureVideo();
    public void realmSet$captureVideo(Boolean value);
    public Integer realmGet$contrastDay();
    public void realmSet$contrastDay(Integer value);
    public Integer realmGet$contrastNight();
    public void realmSet$contrastNight(Integer value);
    public Integer realmGet$deviceId();
    public void realmSet$deviceId(Integer value);
    public String realmGet$devicePassword();
    public void realmSet$devicePassword(String value);
    /**
     * Doorbell and motion each have their own capture delay, reset time and LCD flag.
     */
    public Integer realmGet$delayBeforeDoorbellCapture();
    public void realmSet$delayBeforeDoorbellCapture(Integer value);
    public Integer realmGet$delayBeforeMotionCapture();
    public void realmSet$delayBeforeMotionCapture(Integer value);
    public Integer realmGet$doorbellAlert();
    public void realmSet$doorbellAlert(Integer value);
    public Boolean realmGet$doorbellLCDEnabled();
    public void realmSet$doorbellLCDEnabled(Boolean value);
    public Boolean realmGet$motionLCDEnabled();
    public void realmSet$motionLCDEnabled(Boolean value);
    public Integer realmGet$doorbellResetTime();
    public void realmSet$doorbellResetTime(Integer value);
    public Integer realmGet$doorbellVolume();
    public void realmSet$doorbellVolume(Integer value);
    public Boolean realmGet$hdEnabled();
    public void realmSet$hdEnabled(Boolean value);
    public Boolean realmGet$liveViewOnMotion();
    public void realmSet$liveViewOnMotion(Boolean value);
    public Integer realmGet$motionResetTime();
    public void realmSet$motionResetTime(Integer value);
    public Integer realmGet$motionSensitivity();
    public void realmSet$motionSensitivity(Integer value);
    public Boolean realmGet$nightVision();
    public void realmSet$nightVision(Boolean value);
    public Integer realmGet$recordingLength();
    public void realmSet$recordingLength(Integer value);
    public Integer realmGet$saturationDay();
    public void realmSet$saturationDay(Integer value);
    public Integer realmGet$saturationNight();
    public void realmSet$saturationNight(Integer value);
    /**
     * Free and total SD storage are separate fields, so any usage ratio has to be computed by the
     * caller.
     */
    public Integer realmGet$sdStorageFree();
    public void realmSet$sdStorageFree(Integer value);
    public Integer realmGet$sdStorageTotal();
    public void realmSet$sdStorageTotal(Integer value);
    /**
     * The timestamp is a java.util.Date, the type Realm stores for date values.
     */
    public Date realmGet$timestamp();
    public void realmSet$timestamp(Date value);
    public String realmGet$ssid();
    public void realmSet$ssid(String value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
}
