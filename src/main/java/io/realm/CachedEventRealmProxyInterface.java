/*
 * Declares the accessor pairs through which Realm-managed proxy objects read and write a cached
 * event's fields: text, date, media URLs, hidden and video flags, and device and uuid numbers. All
 * of them use boxed types, so any of them can hold null.
 */
package io.realm;

import java.util.Date;

/**
 * Accessors Realm uses for a cached event record; field names must match the model class.
 */
public interface CachedEventRealmProxyInterface {
    public String realmGet$body();
    public Date realmGet$date();
    public Integer realmGet$deviceId();
    /**
     * id has a getter but no matching setter, unlike every other field here.
     */
    public Integer realmGet$id();
    public String realmGet$imageUrl();
    public Boolean realmGet$isHidden();
    public Boolean realmGet$isVideo();
    public String realmGet$thumbnailUrl();
    public Integer realmGet$uuid();
    public String realmGet$videoUrl();
    public void realmSet$body(String value);
    public void realmSet$date(Date value);
    public void realmSet$deviceId(Integer value);
    public void realmSet$imageUrl(String value);
    public void realmSet$isHidden(Boolean value);
    public void realmSet$isVideo(Boolean value);
    public void realmSet$thumbnailUrl(String value);
    public void realmSet$uuid(Integer value);
    public void realmSet$videoUrl(String value);
}
