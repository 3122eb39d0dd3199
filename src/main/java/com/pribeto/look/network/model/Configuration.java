/*
 * Configuration holds one set of device settings as nullable boxed fields, so an unset value stays
 * distinct from zero or false: capture flags, day and night image tuning, capture delays and reset
 * times, and storage and battery readings. Gson annotations map two of the fields to explicit JSON
 * keys. As a Parcelable, writeToParcel writes the fields in one fixed sequence, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. equals and
 * hashCode cover the same fields, so two instances match only when every setting matches, nulls
 * included.
 */
package com.pribeto.look.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The class keeps no rule linking its fields: any mix of nulls and values is accepted, and no
 * setter checks a range.
 */
public class Configuration implements Parcelable {
    /**
     * Android looks up this public static field by the exact name CREATOR when it rebuilds an
     * instance from a Parcel, so it must keep that name and modifiers.
     */
    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which must consume the values in
            // exactly the order writeToParcel produced them.
            return new Configuration(source);
        }

        @Override
        public Configuration[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, for the framework to
            // populate when it reads typed arrays.
            return new Configuration[size];
        }
    };
    public final static String KEY_CONFIGURATION = "configuration";
    /**
     * Every field is boxed, so null means never set or absent from the source. Each field also
     * appears in equals, hashCode, writeToParcel, the Parcel constructor and toString, and a new
     * field has to be added to all five places.
     */
    private Integer id;
    /**
     * Parcelled as epoch milliseconds rather than as an object; writeToParcel shows how null is
     * encoded.
     */
    private Date timestamp;
    private String timezone;
    private Boolean captureVideo;
    private Boolean captureMotion;
    private Boolean nightVision;
    private Integer recordingLength;
    private Integer doorbellAlert;
    private String ssid;
    private Integer batteryLevel;
    private Integer sdStorageFree;
    private Integer sdStorageTotal;
    private String devicePassword;
    private Integer brightnessDay;
    private Integer brightnessNight;
    private Integer contrastDay;
    private Integer saturationDay;
    private Integer contrastNight;
    private Integer saturationNight;
    private Integer delayBeforeDoorbellCapture;
    private Integer doorbellResetTime;
    private Integer motionSensitivity;
    private Integer delayBeforeMotionCapture;
    private Integer motionResetTime;
    private Integer doorbellVolume;
    private Boolean liveViewOnMotion;
    /**
     * The explicit key overrides any Gson field-naming policy, so this field maps to
     * doorbell_lcd_enabled whatever the Java field is called.
     */
    @SerializedName("doorbell_lcd_enabled")
    private Boolean doorbellLCDEnabled;
    /**
     * Same explicit mapping, to motion_lcd_enabled. Unannotated fields take their JSON names from
     * the active Gson naming policy, which by default is the field name itself.
     */
    @SerializedName("motion_lcd_enabled")
    private Boolean motionLCDEnabled;
    private Boolean hdEnabled;

    /**
     * Leaves every field null. Gson uses a no-argument constructor when one exists, rather than
     * creating the object without running any constructor.
     */
    public Configuration() {

    }

    /**
     * Sets only timestamp, timezone, captureVideo and ssid; id and every other setting stay null
     * until their setters are called.
     */
    public Configuration(Date timestamp, String timezone, Boolean captureVideo, String ssid) {
        this.timestamp = timestamp;
        this.timezone = timezone;
        this.captureVideo = captureVideo;
        this.ssid = ssid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null. Since id takes part in equals, two instances with different ids never match
     * even when every setting agrees.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Stored as given, without parsing. equals compares the text, so two spellings of the same
     * zone count as different.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Returns the boxed value, null when never set. Unboxing it into a primitive boolean, as in if
     * (config.getCaptureVideo()), throws NullPointerException in that case.
     */
    public Boolean getCaptureVideo() {
        return captureVideo;
    }

    public void setCaptureVideo(Boolean captureVideo) {
        this.captureVideo = captureVideo;
    }

    public Boolean getCaptureMotion() {
        return captureMotion;
    }

    public void setCaptureMotion(Boolean captureMotion) {
        this.captureMotion = captureMotion;
    }

    public Boolean getNightVision() {
        return nightVision;
    }

    public void setNightVision(Boolean nightVision) {
        this.nightVision = nightVision;
    }

    public Integer getRecordingLength() {
        return recordingLength;
    }

    /**
     * No range check: any Integer, including a negative value or null, is stored exactly as
     * passed.
     */
    public void setRecordingLength(Integer recordingLength) {
        this.recordingLength = recordingLength;
    }

    public Integer getDoorbellAlert() {
        return doorbellAlert;
    }

    public void setDoorbellAlert(Integer doorbellAlert) {
        this.doorbellAlert = doorbellAlert;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Null when no reading was set. A caller computing a ratio such as free over total has to
     * check both values for null, and the total for zero, first.
     */
    public Integer getSdStorageFree() {
        return sdStorageFree;
    }

    public void setSdStorageFree(Integer sdStorageFree) {
        this.sdStorageFree = sdStorageFree;
    }

    public Integer getSdStorageTotal() {
        return sdStorageTotal;
    }

    public void setSdStorageTotal(Integer sdStorageTotal) {
        this.sdStorageTotal = sdStorageTotal;
    }

    /**
     * Returns the stored Date instance itself, not a copy, so mutating the returned object changes
     * this configuration and its hash code.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Keeps a reference to the caller's Date rather than copying it, so later changes to that Date
     * show through here.
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    /**
     * Brightness, contrast and saturation come in day and night pairs that are set independently;
     * nothing in this class chooses between the two.
     */
    public Integer getBrightnessDay() {
        return brightnessDay;
    }

    public void setBrightnessDay(Integer brightnessDay) {
        this.brightnessDay = brightnessDay;
    }

    public Integer getBrightnessNight() {
        return brightnessNight;
    }

    public void setBrightnessNight(Integer brightnessNight) {
        this.brightnessNight = brightnessNight;
    }

    public Integer getContrastDay() {
        return contrastDay;
    }

    public void setContrastDay(Integer contrastDay) {
        this.contrastDay = contrastDay;
    }

    public Integer getSaturationDay() {
        return saturationDay;
    }

    public void setSaturationDay(Integer saturationDay) {
        this.saturationDay = saturationDay;
    }

    public Integer getContrastNight() {
        return contrastNight;
    }

    public void setContrastNight(Integer contrastNight) {
        this.contrastNight = contrastNight;
    }

    public Integer getSaturationNight() {
        return saturationNight;
    }

    public void setSaturationNight(Integer saturationNight) {
        this.saturationNight = saturationNight;
    }

    public Integer getDoorbellResetTime() {
        return doorbellResetTime;
    }

    public void setDoorbellResetTime(Integer doorbellResetTime) {
        this.doorbellResetTime = doorbellResetTime;
    }

    public Integer getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(Integer motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public Integer getMotionResetTime() {
        return motionResetTime;
    }

    public void setMotionResetTime(Integer motionResetTime) {
        this.motionResetTime = motionResetTime;
    }

    public Integer getDelayBeforeDoorbellCapture() {
        return delayBeforeDoorbellCapture;
    }

    public void setDelayBeforeDoorbellCapture(Integer delayBeforeDoorbellCapture) {
        this.delayBeforeDoorbellCapture = delayBeforeDoorbellCapture;
    }

    public Integer getDelayBeforeMotionCapture() {
        return delayBeforeMotionCapture;
    }

    public void setDelayBeforeMotionCapture(Integer delayBeforeMotionCapture) {
        this.delayBeforeMotionCapture = delayBeforeMotionCapture;
    }

    public Boolean getDoorbellLCDEnabled() {
        return doorbellLCDEnabled;
    }

    public void setDoorbellLCDEnabled(Boolean doorbellLCDEnabled) {
        this.doorbellLCDEnabled = doorbellLCDEnabled;
    }

    public Boolean getMotionLCDEnabled() {
        return motionLCDEnabled;
    }

    public void setMotionLCDEnabled(Boolean motionLCDEnabled) {
        this.motionLCDEnabled = motionLCDEnabled;
    }

    public Boolean getLiveViewOnMotion() {
        return liveViewOnMotion;
    }

    public void setLiveViewOnMotion(Boolean liveViewOnMotion) {
        this.liveViewOnMotion = liveViewOnMotion;
    }

    public Integer getDoorbellVolume() {
        return doorbellVolume;
    }

    public void setDoorbellVolume(Integer doorbellVolume) {
        this.doorbellVolume = doorbellVolume;
    }

    public Boolean getHdEnabled() {
        return hdEnabled;
    }

    public void setHdEnabled(Boolean hdEnabled) {
        this.hdEnabled = hdEnabled;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an instance always equals itself, so every field comparison is
        // skipped.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Configuration, even with identical fields. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Configuration that = (Configuration) o;

        // Each check follows the same null-safe pattern: a non-null field is compared with equals,
        // otherwise the other side must be null as well. For example, id null against that.id 5
        // returns false, while null against null moves on to the next field.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // Date.equals compares millisecond values, so two distinct Date objects for the same
        // instant count as equal here.
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
            return false;
        if (timezone != null ? !timezone.equals(that.timezone) : that.timezone != null)
            return false;
        if (captureVideo != null ? !captureVideo.equals(that.captureVideo) : that.captureVideo != null)
            return false;
        if (captureMotion != null ? !captureMotion.equals(that.captureMotion) : that.captureMotion != null)
            return false;
        if (nightVision != null ? !nightVision.equals(that.nightVision) : that.nightVision != null)
            return false;
        if (recordingLength != null ? !recordingLength.equals(that.recordingLength) : that.recordingLength != null)
            return false;
        if (doorbellAlert != null ? !doorbellAlert.equals(that.doorbellAlert) : that.doorbellAlert != null)
            return false;
        if (ssid != null ? !ssid.equals(that.ssid) : that.ssid != null) return false;
        if (batteryLevel != null ? !batteryLevel.equals(that.batteryLevel) : that.batteryLevel != null)
            return false;
        if (sdStorageFree != null ? !sdStorageFree.equals(that.sdStorageFree) : that.sdStorageFree != null)
            return false;
        if (sdStorageTotal != null ? !sdStorageTotal.equals(that.sdStorageTotal) : that.sdStorageTotal != null)
            return false;
        if (devicePassword != null ? !devicePassword.equals(that.devicePassword) : that.devicePassword != null)
            return false;
        if (brightnessDay != null ? !brightnessDay.equals(that.brightnessDay) : that.brightnessDay != null)
            return false;
        if (brightnessNight != null ? !brightnessNight.equals(that.brightnessNight) : that.brightnessNight != null)
            return false;
        if (contrastDay != null ? !contrastDay.equals(that.contrastDay) : that.contrastDay != null)
            return false;
        if (saturationDay != null ? !saturationDay.equals(that.saturationDay) : that.saturationDay != null)
            return false;
        if (contrastNight != null ? !contrastNight.equals(that.contrastNight) : that.contrastNight != null)
            return false;
        if (saturationNight != null ? !saturationNight.equals(that.saturationNight) : that.saturationNight != null)
            return false;
        if (delayBeforeDoorbellCapture != null ? !delayBeforeDoorbellCapture.equals(that.delayBeforeDoorbellCapture) : that.delayBeforeDoorbellCapture != null)
            return false;
        if (doorbellResetTime != null ? !doorbellResetTime.equals(that.doorbellResetTime) : that.doorbellResetTime != null)
            return false;
        if (motionSensitivity != null ? !motionSensitivity.equals(that.motionSensitivity) : that.motionSensitivity != null)
            return false;
        if (delayBeforeMotionCapture != null ? !delayBeforeMotionCapture.equals(that.delayBeforeMotionCapture) : that.delayBeforeMotionCapture != null)
            return false;
        if (motionResetTime != null ? !motionResetTime.equals(that.motionResetTime) : that.motionResetTime != null)
            return false;
        if (doorbellVolume != null ? !doorbellVolume.equals(that.doorbellVolume) : that.doorbellVolume != null)
            return false;
        if (liveViewOnMotion != null ? !liveViewOnMotion.equals(that.liveViewOnMotion) : that.liveViewOnMotion != null)
            return false;
        if (doorbellLCDEnabled != null ? !doorbellLCDEnabled.equals(that.doorbellLCDEnabled) : that.doorbellLCDEnabled != null)
            return false;
        if (motionLCDEnabled != null ? !motionLCDEnabled.equals(that.motionLCDEnabled) : that.motionLCDEnabled != null)
            return false;
        // The last field returns its comparison result directly, because any earlier mismatch has
        // already returned false.
        return hdEnabled != null ? hdEnabled.equals(that.hdEnabled) : that.hdEnabled == null;

    }

    @Override
    public int hashCode() {
        // Seeds the hash with id's hash. Integer.hashCode is the value itself, so an id of 7
        // starts the result at 7, and a null id starts it at 0.
        int result = id != null ? id.hashCode() : 0;
        // Each step multiplies by 31 and adds the next field's hash, with null adding 0. With id 7
        // and a null timestamp this gives 217, and a null timezone then gives 6727. The int
        // arithmetic wraps on overflow without error.
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        // Boolean.hashCode is 1231 for true and 1237 for false, so true, false and null each add a
        // different amount here.
        result = 31 * result + (captureVideo != null ? captureVideo.hashCode() : 0);
        result = 31 * result + (captureMotion != null ? captureMotion.hashCode() : 0);
        result = 31 * result + (nightVision != null ? nightVision.hashCode() : 0);
        result = 31 * result + (recordingLength != null ? recordingLength.hashCode() : 0);
        result = 31 * result + (doorbellAlert != null ? doorbellAlert.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + (batteryLevel != null ? batteryLevel.hashCode() : 0);
        result = 31 * result + (sdStorageFree != null ? sdStorageFree.hashCode() : 0);
        result = 31 * result + (sdStorageTotal != null ? sdStorageTotal.hashCode() : 0);
        result = 31 * result + (devicePassword != null ? devicePassword.hashCode() : 0);
        result = 31 * result + (brightnessDay != null ? brightnessDay.hashCode() : 0);
        result = 31 * result + (brightnessNight != null ? brightnessNight.hashCode() : 0);
        result = 31 * result + (contrastDay != null ? contrastDay.hashCode() : 0);
        result = 31 * result + (saturationDay != null ? saturationDay.hashCode() : 0);
        result = 31 * result + (contrastNight != null ? contrastNight.hashCode() : 0);
        result = 31 * result + (saturationNight != null ? saturationNight.hashCode() : 0);
        result = 31 * result + (delayBeforeDoorbellCapture != null ? delayBeforeDoorbellCapture.hashCode() : 0);
        result = 31 * result + (doorbellResetTime != null ? doorbellResetTime.hashCode() : 0);
        result = 31 * result + (motionSensitivity != null ? motionSensitivity.hashCode() : 0);
        result = 31 * result + (delayBeforeMotionCapture != null ? delayBeforeMotionCapture.hashCode() : 0);
        result = 31 * result + (motionResetTime != null ? motionResetTime.hashCode() : 0);
        result = 31 * result + (doorbellVolume != null ? doorbellVolume.hashCode() : 0);
        result = 31 * result + (liveViewOnMotion != null ? liveViewOnMotion.hashCode() : 0);
        result = 31 * result + (doorbellLCDEnabled != null ? doorbellLCDEnabled.hashCode() : 0);
        result = 31 * result + (motionLCDEnabled != null ? motionLCDEnabled.hashCode() : 0);
        result = 31 * result + (hdEnabled != null ? hdEnabled.hashCode() : 0);
        // Equal instances always hash alike because this method covers the same fields as equals;
        // the result may be negative after wrapping.
        return result;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, and the Parcel constructor reads them in the same
     * order. Moving, adding or removing a write without the matching read shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null, so the nullable Integer and
        // Boolean fields come back as null without a separate presence flag.
        dest.writeValue(this.id);
        // The Date is sent as epoch milliseconds, with -1 standing for null: a timestamp of 1500
        // ms writes 1500, and a null timestamp writes -1. A Date whose getTime() is exactly -1 is
        // also read back as null.
        dest.writeLong(this.timestamp != null ? this.timestamp.getTime() : -1);
        // writeString accepts null and the matching readString returns it, so timezone, ssid and
        // devicePassword need no sentinel value.
        dest.writeString(this.timezone);
        dest.writeValue(this.captureVideo);
        dest.writeValue(this.captureMotion);
        dest.writeValue(this.nightVision);
        dest.writeValue(this.recordingLength);
        dest.writeValue(this.doorbellAlert);
        dest.writeString(this.ssid);
        dest.writeValue(this.batteryLevel);
        dest.writeValue(this.sdStorageFree);
        dest.writeValue(this.sdStorageTotal);
        dest.writeString(this.devicePassword);
        dest.writeValue(this.brightnessDay);
        dest.writeValue(this.brightnessNight);
        dest.writeValue(this.contrastDay);
        dest.writeValue(this.saturationDay);
        dest.writeValue(this.contrastNight);
        dest.writeValue(this.saturationNight);
        dest.writeValue(this.delayBeforeDoorbellCapture);
        dest.writeValue(this.doorbellResetTime);
        dest.writeValue(this.motionSensitivity);
        dest.writeValue(this.delayBeforeMotionCapture);
        dest.writeValue(this.motionResetTime);
        dest.writeValue(this.doorbellVolume);
        dest.writeValue(this.liveViewOnMotion);
        dest.writeValue(this.doorbellLCDEnabled);
        dest.writeValue(this.motionLCDEnabled);
        // Final write; it must stay paired with the final read in the Parcel constructor.
        dest.writeValue(this.hdEnabled);
    }

    /**
     * Reached through CREATOR; every read below mirrors one write in writeToParcel, position for
     * position.
     */
    protected Configuration(Parcel in) {
        // readValue returns the object that writeValue stored, and the cast matches the field's
        // type. If write and read order diverged, a Boolean could arrive where an Integer is
        // expected and the cast would throw ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        // Must stay readLong to match the writeLong in writeToParcel; reading this slot with
        // readValue would treat the raw long as a type tag and misread everything after it.
        long tmpTimestamp = in.readLong();
        // Turns the -1 sentinel back into null. Any other value, including 0, becomes a Date that
        // many milliseconds after the epoch.
        this.timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp);
        this.timezone = in.readString();
        this.captureVideo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.captureMotion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nightVision = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.recordingLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doorbellAlert = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssid = in.readString();
        this.batteryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sdStorageFree = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sdStorageTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.devicePassword = in.readString();
        this.brightnessDay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brightnessNight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contrastDay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.saturationDay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contrastNight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.saturationNight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.delayBeforeDoorbellCapture = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doorbellResetTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.motionSensitivity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.delayBeforeMotionCapture = (Integer) in.readValue(Integer.class.getClassLoader());
        this.motionResetTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doorbellVolume = (Integer) in.readValue(Integer.class.getClassLoader());
        // The trailing Boolean reads start here, just as the writes in writeToParcel switch to
        // Booleans after doorbellVolume.
        this.liveViewOnMotion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.doorbellLCDEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.motionLCDEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hdEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Lists every field. String fields are wrapped in single quotes, so a null ssid prints as
     * ssid='null', while a null Integer prints as batteryLevel=null.
     */
    @Override
    public String toString() {
        return "Configuration{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", timezone='" + timezone + '\'' +
                ", captureVideo=" + captureVideo +
                ", captureMotion=" + captureMotion +
                ", nightVision=" + nightVision +
                ", recordingLength=" + recordingLength +
                ", doorbellAlert=" + doorbellAlert +
                ", ssid='" + ssid + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", sdStorageFree=" + sdStorageFree +
                ", sdStorageTotal=" + sdStorageTotal +
                ", devicePassword='" + devicePassword + '\'' +
                ", brightnessDay=" + brightnessDay +
                ", brightnessNight=" + brightnessNight +
                ", contrastDay=" + contrastDay +
                ", saturationDay=" + saturationDay +
                ", contrastNight=" + contrastNight +
                ", saturationNight=" + saturationNight +
                ", delayBeforeDoorbellCapture=" + delayBeforeDoorbellCapture +
                ", doorbellResetTime=" + doorbellResetTime +
                ", motionSensitivity=" + motionSensitivity +
                ", delayBeforeMotionCapture=" + delayBeforeMotionCapture +
                ", motionResetTime=" + motionResetTime +
                ", doorbellVolume=" + doorbellVolume +
                ", liveViewOnMotion=" + liveViewOnMotion +
                ", doorbellLCDEnabled=" + doorbellLCDEnabled +
                ", motionLCDEnabled=" + motionLCDEnabled +
                ", hdEnabled=" + hdEnabled +
                '}';
    }
}
