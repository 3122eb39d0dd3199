/*
 * Carries one event's fields, including the nested Device, between screens as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same fields in the same order, and CREATOR calls
 * that constructor. Boxed fields go through readValue and writeValue so that a null survives the
 * trip. Date is written as epoch milliseconds. getMediaUrl picks between the two media URLs from
 * the isVideo flag.
 */
package com.pribeto.look.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A doorbell or motion event with its media, as the REST host sends it. It travels to
 * MediaActivity in a Parcelable array, together with its device.
 */
public class Event implements Parcelable {
    /**
     * Android uses CREATOR to rebuild an Event from a Parcel, and newArray to allocate the Event[]
     * when a Parcelable array is read back.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    private Integer id;
    private Date date;
    private String body;
    private String videoUrl;
    private String imageUrl;
    private String thumbnailUrl;
    private Boolean isVideo;
    private Boolean isHidden;
    /**
     * Events of one capture (e.g. the photo and the video of one press) share a uuid.
     */
    private Integer uuid;
    /**
     * The device travels inside the event's Parcel as a nested Parcelable, so Device must be
     * Parcelable too.
     */
    private Device device;

    public Event() {
    }

    protected Event(Parcel in) {
        // readValue, not readInt, because writeValue writes a type tag before the value and can
        // write null; a null id is read back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpDate = in.readLong();
        // Reverses the -1 encoding in writeToParcel: -1 becomes a null date, and any other value
        // becomes new Date(millis).
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.body = in.readString();
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.isVideo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isHidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.uuid = (Integer) in.readValue(Integer.class.getClassLoader());
        // Device's class loader is passed so the nested Device's CREATOR can be found while
        // reading.
        this.device = in.readParcelable(Device.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns the boxed flag, which may be null; unboxing it directly, for example in an if,
     * throws NullPointerException.
     */
    public Boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public Boolean isHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public Integer getUuid() {
        return uuid;
    }

    public void setUuid(Integer uuid) {
        this.uuid = uuid;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * The video for a video event, otherwise the image.
     */
    public String getMediaUrl() {
        // A null isVideo counts as false. For example, isVideo null or false returns imageUrl, and
        // only Boolean.TRUE returns videoUrl.
        return (isVideo != null && isVideo) ? videoUrl : imageUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so there are no special contents to
        // report.
        return 0;
    }

    /**
     * The write order must match the read order in Event(Parcel). A null date is written as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.body);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeValue(this.isVideo);
        dest.writeValue(this.isHidden);
        dest.writeValue(this.uuid);
        // flags is passed on so the device writes itself under the same flags as this event.
        dest.writeParcelable(this.device, flags);
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", date=" + date +
                ", body='" + body + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", isVideo=" + isVideo +
                ", isHidden=" + isHidden +
                ", uuid=" + uuid +
                ", device=" + device +
                '}';
    }
}
