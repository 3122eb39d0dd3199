/*
 * Stores one cached event as a Realm object: an id, a date, body text, video, image and thumbnail
 * URL strings, video and hidden flags, a uuid number and a deviceId. Accessors forward to
 * realmGet$ and realmSet$, so a Realm proxy can serve managed data while a plain instance uses its
 * fields. No value is parsed or checked.
 */
package com.pribeto.look.model;

import io.realm.CachedEventRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Model for an event.
 */
@SuppressWarnings("unused")
public class CachedEvent extends RealmObject implements CachedEventRealmProxyInterface {

    private Integer id;
    private Date date;
    private String body;
    /**
     * The three URL fields are plain Strings; none is parsed or checked, and each may be null
     * independently of isVideo.
     */
    private String videoUrl;
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * Both flags are Boolean and may be null; a null isVideo or isHidden unboxed into boolean
     * throws a NullPointerException.
     */
    private Boolean isVideo;
    private Boolean isHidden;
    /**
     * Held as an Integer separate from id; nothing here relates the two or makes either unique.
     */
    private Integer uuid;

    /**
     * Stored as given; this class never checks it against any CachedDevice id.
     */
    private Integer deviceId;

    /**
     * Only a Realm proxy passes the instanceof test and has its context injected; new
     * CachedEvent() stays unmanaged.
     */
    public CachedEvent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * On a plain instance the caller's Date object is kept by reference, so changing it later
     * changes getDate's result.
     */
    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public String getVideoUrl() {
        return realmGet$videoUrl();
    }

    public void setVideoUrl(String videoUrl) {
        realmSet$videoUrl(videoUrl);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public String getThumbnailUrl() {
        return realmGet$thumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        realmSet$thumbnailUrl(thumbnailUrl);
    }

    public Boolean isVideo() {
        return realmGet$isVideo();
    }

    public void setIsVideo(Boolean video) {
        realmSet$isVideo(video);
    }

    /**
     * Returns null when the flag was never set; Boolean.TRUE.equals on the result treats that as
     * not hidden.
     */
    public Boolean isHidden() {
        return realmGet$isHidden();
    }

    public void setIsHidden(Boolean hidden) {
        realmSet$isHidden(hidden);
    }

    public Integer getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(Integer uuid) {
        realmSet$uuid(uuid);
    }

    public Integer getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(Integer deviceId) {
        realmSet$deviceId(deviceId);
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Integer realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public Boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public Boolean realmGet$isVideo() {
        return isVideo;
    }

    @Override
    public String realmGet$thumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public Integer realmGet$uuid() {
        return uuid;
    }

    @Override
    public String realmGet$videoUrl() {
        return videoUrl;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$deviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Plain assignment like the other setters, with no uniqueness check on id.
     */
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void realmSet$uuid(Integer uuid) {
        this.uuid = uuid;
    }

    @Override
    public void realmSet$videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
