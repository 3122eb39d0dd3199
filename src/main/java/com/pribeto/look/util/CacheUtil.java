/*
 * Keeps a local Realm copy of devices, their configurations, events, users and notification
 * settings, plus the single Yale user, and turns stored rows back into network model objects.
 * Every public call wraps its work in a Runnable and posts it to one private HandlerThread, so
 * jobs run one at a time in the order they were posted. Each write opens a Realm there, runs
 * executeTransactionAsync with the conversion inside the transaction, then closes the Realm in the
 * success or error callback after telling the optional CacheListener. Each read starts an async
 * query on that thread, converts the rows in the first change-listener callback, hands plain
 * objects to a listener and closes the Realm. Passwords of devices, users and the Yale user go
 * through EncryptionUtil.encrypt before storage and EncryptionUtil.decrypt on the way back.
 */
package com.pribeto.look.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.pribeto.look.model.CachedConfiguration;
import com.pribeto.look.model.CachedDevice;
import com.pribeto.look.model.CachedEvent;
import com.pribeto.look.model.CachedNotificationSettings;
import com.pribeto.look.model.CachedUser;
import com.pribeto.look.model.CachedYaleUser;
import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.model.YaleUser;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.network.model.User;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CacheUtil {
    /**
     * Handler bound to this instance's own background looper; execute() is the only place that
     * posts to it, so every read and write of this instance is queued behind the ones posted
     * before it.
     */
    private Handler mCacheHandler;

    /**
     * Each CacheUtil starts its own thread, so work from two separate instances is not ordered
     * against each other; only calls on the same instance are serialized.
     */
    public CacheUtil() {
        HandlerThread cacheHandlerThread = new HandlerThread("Cache HandlerThread");
        cacheHandlerThread.start();
        // HandlerThread.getLooper() waits until the started thread has prepared its looper, so the
        // Handler built on the next line is attached to a live looper rather than to null.
        Looper looper = cacheHandlerThread.getLooper();
        mCacheHandler = new Handler(looper);
    }

    /**
     * Does nothing, and never calls the listener, when the device or the configuration is null.
     * The row is upserted by its primary key; no earlier configuration row for this device is
     * deleted first, so a row stored under a different configuration id stays next to the new one.
     */
    public void cacheConfigurationForDevice(final Device device, final Configuration configuration, @Nullable final CacheListener listener) {
        if (device != null && configuration != null) {
            Runnable runnable = () -> {
                // The Realm is opened on the handler thread, which has a Looper, so the async
                // transaction can report back to this thread; it must stay open until one of the
                // two callbacks below runs, which is why it is closed there and not at the end of
                // the Runnable.
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Conversion happens inside the background transaction, and the device id is
                    // copied into the cached row so the retrieve method can later query by
                    // "deviceId".
                    CachedConfiguration configurationToCache = convert(configuration, device.getId());
                    // A null result means the conversion hit an IllegalStateException and logged
                    // it; the transaction then commits without writing anything, and the success
                    // callback still runs.
                    if (configurationToCache != null) {
                        bgRealm.copyToRealmOrUpdate(configurationToCache);
                    }
                }, () -> {
                    Timber.d("Successfully cached configuration for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onCached();
                    }

                    // Closed only after the listener has returned, so the listener runs while this
                    // thread's Realm is still open.
                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache configuration for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * A null or empty list is ignored rather than treated as "no devices", so the previously
     * cached device list stays untouched and the listener is never called in that case.
     */
    public void cacheDeviceList(final List<Device> devices, @Nullable final CacheListener listener) {
        if (devices != null && devices.size() > 0) {
            Runnable runnable = () -> {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Delete all old devices before caching new ones
                    bgRealm.where(CachedDevice.class).findAll().deleteAllFromRealm();

                    // All old CachedDevice rows were deleted in this same transaction, so after
                    // commit the table holds exactly the devices from this list that converted
                    // successfully; a failure anywhere rolls back both the delete and the inserts.
                    for (Device device : devices) {
                        // A device whose conversion returns null is skipped while the rest are
                        // still stored; for example, three devices with one failing leave two
                        // rows.
                        CachedDevice deviceToCache = convert(device);
                        if (deviceToCache != null) {
                            bgRealm.copyToRealmOrUpdate(deviceToCache);
                        }
                    }
                }, () -> {
                    Timber.d("Successfully cached device list cache");
                    if (listener != null) {
                        listener.onCached();
                    }

                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache device list");
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Ignored when the device is null or the event list is null or empty; in that case the events
     * already cached for the device stay as they are.
     */
    public void cacheEventsForDevice(final Device device, final List<Event> events, @Nullable final CacheListener listener) {
        if (device != null && events != null && events.size() > 0) {
            Runnable runnable = () -> {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Delete all old events before caching new ones
                    bgRealm.where(CachedEvent.class).equalTo("deviceId", device.getId()).findAll().deleteAllFromRealm();

                    // Old rows are removed by the device argument's id, but each event is stored
                    // under the id of the device attached to the event itself; events with no
                    // attached device are skipped entirely.
                    for (Event event : events) {
                        if (event.getDevice() != null) {
                            // If an event carries a different device than the argument, it lands
                            // under that other device's id and is not removed by a later call for
                            // the argument device.
                            CachedEvent eventToCache = convert(event, event.getDevice().getId());
                            if (eventToCache != null) {
                                bgRealm.copyToRealmOrUpdate(eventToCache);
                            }
                        }
                    }
                }, () -> {
                    Timber.d("Successfully cached events for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onCached();
                    }

                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache events for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Replaces the settings for one device: the delete and the insert run in one transaction, so
     * readers see either the old row or the new one, never both or neither.
     */
    public void cacheNotificationSettingsForDevice(final Device device, final NotificationSettings notificationSettings, @Nullable final CacheListener listener) {
        if (device != null && notificationSettings != null) {
            Runnable runnable = () -> {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Delete the old notification settings before caching the new ones
                    bgRealm.where(CachedNotificationSettings.class).equalTo("deviceId", device.getId()).findAll().deleteAllFromRealm();

                    // The transaction's own Realm is passed in so the next id is computed from the
                    // rows as they stand inside this transaction, after the delete above.
                    CachedNotificationSettings notificationSettingsToCache = convert(bgRealm, notificationSettings, device.getId());
                    if (notificationSettingsToCache != null) {
                        bgRealm.copyToRealmOrUpdate(notificationSettingsToCache);
                    }
                }, () -> {
                    Timber.d("Successfully cached notification settings for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onCached();
                    }

                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache notification settings for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Same replace pattern as events: users for this device are deleted, then each converted user
     * is upserted with the device argument's id.
     */
    public void cacheUsersForDevice(final Device device, final List<User> users, @Nullable final CacheListener listener) {
        if (device != null && users != null && users.size() > 0) {
            Runnable runnable = () -> {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Delete all old users before caching new ones
                    bgRealm.where(CachedUser.class).equalTo("deviceId", device.getId()).findAll().deleteAllFromRealm();

                    for (User user : users) {
                        // Every user gets the device argument's id, so the same user id appearing
                        // under two devices is upserted into one row whose deviceId is whichever
                        // call ran last.
                        CachedUser userToCache = convert(user, device.getId());
                        if (userToCache != null) {
                            bgRealm.copyToRealmOrUpdate(userToCache);
                        }
                    }
                }, () -> {
                    Timber.d("Successfully cached users for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onCached();
                    }

                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache users for device with id: %d and did: %s", device.getId(), device.getDid());
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Keeps at most one Yale user: every stored CachedYaleUser is deleted before the new one is
     * written, which the retrieve method relies on when it reads only the first row.
     */
    public void cacheYaleUser(final YaleUser yaleUser, @Nullable final CacheListener listener) {
        if (yaleUser != null) {
            Runnable runnable = () -> {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransactionAsync(bgRealm -> {
                    // Delete any old yale users before caching most recent one
                    bgRealm.where(CachedYaleUser.class).findAll().deleteAllFromRealm();

                    // If conversion fails, the delete still commits, leaving no Yale user cached
                    // at all.
                    CachedYaleUser yaleUserToCache = convert(yaleUser);
                    if (yaleUserToCache != null) {
                        bgRealm.copyToRealmOrUpdate(yaleUserToCache);
                    }
                }, () -> {
                    Timber.d("Succeeded in caching yale user data");
                    if (listener != null) {
                        listener.onCached();
                    }

                    realm.close();
                }, throwable -> {
                    Timber.e(throwable, "Failed to cache yale user data");
                    if (listener != null) {
                        listener.onFailedToCache(throwable);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * The listener is called without a null check, so a null listener would throw inside the
     * callback before the Realm is closed.
     */
    @VisibleForTesting
    public void clearDatabase(final DatabaseListener listener) {
        Runnable runnable = () -> {
            Realm realm = Realm.getDefaultInstance();

            realm.executeTransactionAsync(bgRealm -> {
                // Removes every object of every model class in the default Realm, not only the
                // types written by this class.
                bgRealm.deleteAll();
            }, () -> {
                Timber.d("Successfully cleared realm database");
                listener.onCleared();

                realm.close();
            }, throwable -> {
                Timber.e(throwable, "Failed to clear realm database");
                // The failure path also reports onCleared after logging, so the listener cannot
                // tell a cleared database from a failed clear.
                listener.onCleared();

                realm.close();
            });
        };

        execute(runnable);
    }

    /**
     * Returns every cached event across all devices, each with its device attached; events whose
     * device is not cached are dropped in processFoundEvents.
     */
    public void retrieveAllEvents(final CachedEventListListener listener) {
        Runnable retrieveAllEvents = () -> {
            final Realm realm = Realm.getDefaultInstance();

            // findAllAsync returns at once with results that are filled in on a background thread;
            // the change listener below is how the loaded rows arrive on this looper thread.
            RealmResults<CachedEvent> cachedEventsResults = realm
                    .where(CachedEvent.class)
                    .findAllAsync();

            cachedEventsResults.addChangeListener((RealmResults<CachedEvent> cachedEvents) -> {
                processFoundEvents(realm, listener, cachedEvents);
                // Closing the Realm after the first delivery means the listener runs once per
                // call, rather than staying subscribed to later changes.
                realm.close();
            });
        };

        execute(retrieveAllEvents);
    }

    /**
     * Delivers the cached devices with decrypted passwords; an empty table yields an empty list
     * rather than null.
     */
    public void retrieveDeviceList(final CachedDeviceListListener listener) {
        Runnable runnable = () -> {
            final Realm realm = Realm.getDefaultInstance();

            RealmResults<CachedDevice> cachedDeviceListResults = realm
                    .where(CachedDevice.class)
                    .findAllAsync();

            cachedDeviceListResults.addChangeListener((RealmResults<CachedDevice> cachedDevices) -> {
                // Rows that fail to convert are left out, so the list can be shorter than the
                // table; it is a plain ArrayList that stays usable after the Realm is closed.
                List<Device> devices = new ArrayList<>();
                for (CachedDevice cachedDevice : cachedDevices) {
                    Device device = convert(cachedDevice);
                    if (device != null) {
                        devices.add(device);
                    }
                }
                // The log line prints the whole list through each Device's toString.
                Timber.d("Cached device list %s", devices.toString());

                if (listener != null) {
                    listener.onRetrieved(devices);
                }

                realm.close();
            });
        };

        execute(runnable);
    }

    /**
     * Nothing is queued and the listener is never called when the device is null; otherwise
     * exactly one callback follows, carrying either a converted configuration or null.
     */
    public void retrieveConfigurationForDevice(final CachedConfigurationListener listener, final Device device) {
        if (device != null) {
            Runnable runnable = () -> {
                final Realm realm = Realm.getDefaultInstance();

                // findFirstAsync hands back an object right away whose fields are loaded later; it
                // is only read inside the change listener, after loading is done.
                CachedConfiguration cachedConfigurationResults = realm
                        .where(CachedConfiguration.class)
                        .equalTo("deviceId", device.getId())
                        .findFirstAsync();

                cachedConfigurationResults.addChangeListener((CachedConfiguration cachedConfiguration) -> {
                    Configuration configuration = null;
                    if (cachedConfiguration != null) { // Don't return config options not cached yet
                        configuration = convert(cachedConfiguration);
                        // A null here means the conversion threw and was logged, so the listener
                        // receives null just as if nothing had been cached.
                        if (configuration != null) {
                            Timber.d("Cached configuration for device with id %d: %s", device.getId(), configuration.toString());
                        }
                    }

                    if (listener != null) {
                        listener.onRetrieved(configuration);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Same as retrieveAllEvents but filtered by the device's id; the events' attached Device comes
     * from the cached device row, not from the argument.
     */
    public void retrieveEventsForDevice(final CachedEventListListener listener, final Device device) {
        if (device != null) {
            Runnable runnable = () -> {
                final Realm realm = Realm.getDefaultInstance();

                RealmResults<CachedEvent> cachedEventResults = realm
                        .where(CachedEvent.class)
                        .equalTo("deviceId", device.getId())
                        .findAllAsync();

                cachedEventResults.addChangeListener((RealmResults<CachedEvent> cachedEvents) -> {
                    // The lookup of each event's device inside processFoundEvents uses this same
                    // Realm, so it has to happen before the close on the next line.
                    processFoundEvents(realm, listener, cachedEvents);
                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Like the configuration lookup: one callback with either the converted settings or null, and
     * no callback at all for a null device.
     */
    public void retrieveNotificationSettingsForDevice(final CachedNotificationSettingsListener listener, final Device device) {
        if (device != null) {
            Runnable runnable = () -> {
                final Realm realm = Realm.getDefaultInstance();

                CachedNotificationSettings cachedNotificationSettingsResults = realm
                        .where(CachedNotificationSettings.class)
                        .equalTo("deviceId", device.getId())
                        .findFirstAsync();

                cachedNotificationSettingsResults.addChangeListener((CachedNotificationSettings cachedNotificationSettings) -> {
                    NotificationSettings notificationSettings = null;
                    if (cachedNotificationSettings != null) {
                        notificationSettings = convert(cachedNotificationSettings);
                        if (notificationSettings != null) {
                            Timber.d("Cached notification settings for device with id %d: %s", device.getId(), notificationSettings.toString());
                        }
                    }

                    if (listener != null) {
                        listener.onRetrieved(notificationSettings);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Users are returned in an ArrayList of plain User objects, with passwords decrypted, for one
     * device.
     */
    public void retrieveUsersForDevice(final CachedUsersListener listener, final Device device) {
        if (device != null) {
            Runnable runnable = () -> {
                final Realm realm = Realm.getDefaultInstance();

                RealmResults<CachedUser> cachedUsersResults = realm
                        .where(CachedUser.class)
                        .equalTo("deviceId", device.getId())
                        .findAllAsync();

                cachedUsersResults.addChangeListener((RealmResults<CachedUser> cachedUsers) -> {
                    ArrayList<User> users = new ArrayList<>();

                    // Guarded against a null result set; with no rows the listener gets an empty
                    // list rather than null.
                    if (cachedUsers != null) {
                        for (CachedUser cachedUser : cachedUsers) {
                            User user = convert(cachedUser);
                            if (user != null) {
                                users.add(user);
                            }
                        }
                    }
                    Timber.d("Cached users for device with id %d: %s", device.getId(), users.toString());

                    if (listener != null) {
                        listener.onRetrieved(users);
                    }

                    realm.close();
                });
            };

            execute(runnable);
        }
    }

    /**
     * Called with the listener only; it reports null when no Yale user is cached or when
     * conversion fails.
     */
    public void retrieveYaleUser(final CachedYaleUserListener listener) {
        Runnable runnable = () -> {
            final Realm realm = Realm.getDefaultInstance();

            // Only one yale user is cached at a time, so getting the first one from the database is all that is needed
            CachedYaleUser cachedYaleUserResults = realm
                    .where(CachedYaleUser.class)
                    .findFirstAsync();

            // The first loaded row is the only one, because cacheYaleUser deletes all earlier rows
            // in the same transaction that stores the new one.
            cachedYaleUserResults.addChangeListener((CachedYaleUser cachedYaleUser) -> {
                YaleUser yaleUser = null;
                if (cachedYaleUser != null) {
                    yaleUser = convert(cachedYaleUser);
                    if (yaleUser != null) {
                        Timber.d("Cached yale user: %s", yaleUser.toString());
                    }
                }

                if (listener != null) {
                    listener.onRetrieved(yaleUser);
                }

                realm.close();
            });
        };

        execute(runnable);
    }

    /**
     * Copies every cached field into a new network Configuration; the cached deviceId is not
     * copied. Any IllegalStateException while reading throws away the partly filled object and
     * returns null, and callers treat null as "skip" or "not cached".
     */
    private Configuration convert(CachedConfiguration cachedConfiguration) {
        Configuration configuration = null;

        if (cachedConfiguration != null) {
            try {
                configuration = new Configuration();
                configuration.setId(cachedConfiguration.getId());
                configuration.setTimestamp(cachedConfiguration.getTimestamp());
                configuration.setTimezone(cachedConfiguration.getTimezone());
                configuration.setCaptureMotion(cachedConfiguration.getCaptureMotion());
                configuration.setCaptureVideo(cachedConfiguration.getCaptureVideo());
                configuration.setNightVision(cachedConfiguration.getNightVision());
                configuration.setRecordingLength(cachedConfiguration.getRecordingLength());
                configuration.setDoorbellAlert(cachedConfiguration.getDoorbellAlert());
                configuration.setSsid(cachedConfiguration.getSsid());
                configuration.setBatteryLevel(cachedConfiguration.getBatteryLevel());
                configuration.setSdStorageFree(cachedConfiguration.getSdStorageFree());
                configuration.setSdStorageTotal(cachedConfiguration.getSdStorageTotal());
                configuration.setDevicePassword(cachedConfiguration.getDevicePassword());
                configuration.setBrightnessDay(cachedConfiguration.getBrightnessDay());
                configuration.setBrightnessNight(cachedConfiguration.getBrightnessNight());
                configuration.setContrastDay(cachedConfiguration.getContrastDay());
                configuration.setContrastNight(cachedConfiguration.getContrastNight());
                configuration.setSaturationDay(cachedConfiguration.getSaturationDay());
                configuration.setSaturationNight(cachedConfiguration.getSaturationNight());
                configuration.setDelayBeforeDoorbellCapture(cachedConfiguration.getDelayBeforeDoorbellCapture());
                configuration.setDoorbellResetTime(cachedConfiguration.getDoorbellResetTime());
                configuration.setMotionResetTime(cachedConfiguration.getMotionResetTime());
                configuration.setDelayBeforeMotionCapture(cachedConfiguration.getDelayBeforeMotionCapture());
                configuration.setDoorbellVolume(cachedConfiguration.getDoorbellVolume());
                configuration.setLiveViewOnMotion(cachedConfiguration.getLiveViewOnMotion());
                configuration.setDoorbellLCDEnabled(cachedConfiguration.getDoorbellLCDEnabled());
                configuration.setMotionLCDEnabled(cachedConfiguration.getMotionLCDEnabled());
                configuration.setHdEnabled(cachedConfiguration.getHdEnabled());
                configuration.setMotionSensitivity(cachedConfiguration.getMotionSensitivity());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached configuration");
                return null;
            }
        }

        return configuration;
    }

    /**
     * Builds a Device from its cached row, turning the stored password back with
     * EncryptionUtil.decrypt; returns null for a null row or when reading throws
     * IllegalStateException.
     */
    private Device convert(CachedDevice cachedDevice) {
        Device device = null;

        if (cachedDevice != null) {
            try {
                device = new Device();
                device.setId(cachedDevice.getId());
                device.setName(cachedDevice.getName());
                device.setDid(cachedDevice.getDid());
                device.setPassword(EncryptionUtil.decrypt(cachedDevice.getPassword()));
                device.setIsAdmin(cachedDevice.isAdmin());
                device.setSwFirmwareVersion(cachedDevice.getSwFirmwareVersion());
                device.setCameraFirmwareVersion(cachedDevice.getCameraFirmwareVersion());
                device.setMcuFirmwareVersion(cachedDevice.getMcuFirmwareVersion());
                device.setHasZwaveModule(cachedDevice.hasZwaveModule());
                device.setSettingsSyncPending(cachedDevice.isSettingsSyncPending());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached device");
                return null;
            }
        }

        return device;
    }

    /**
     * The returned Event has no Device set; processFoundEvents attaches one from the cached device
     * table after conversion succeeds.
     */
    private Event convert(CachedEvent cachedEvent) {
        Event event = null;

        if (cachedEvent != null) {
            try {
                event = new Event();
                event.setId(cachedEvent.getId());
                event.setDate(cachedEvent.getDate());
                event.setBody(cachedEvent.getBody());
                event.setVideoUrl(cachedEvent.getVideoUrl());
                event.setImageUrl(cachedEvent.getImageUrl());
                event.setThumbnailUrl(cachedEvent.getThumbnailUrl());
                event.setIsVideo(cachedEvent.isVideo());
                event.setIsHidden(cachedEvent.isHidden());
                event.setUuid(cachedEvent.getUuid());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached event");
                return null;
            }
        }

        return event;
    }

    /**
     * The cached row's own id is copied but its deviceId is not, so the returned settings do not
     * say which device they belong to.
     */
    private NotificationSettings convert(CachedNotificationSettings cachedNotificationSettings) {
        NotificationSettings notificationSettings = null;

        if (cachedNotificationSettings != null) {
            try {
                notificationSettings = new NotificationSettings();
                notificationSettings.setId(cachedNotificationSettings.getId());
                notificationSettings.setLowBattery(cachedNotificationSettings.getLowBattery());
                notificationSettings.setSdCardStateChange(cachedNotificationSettings.getSdCardStateChange());
                notificationSettings.setStorage(cachedNotificationSettings.getStorage());
                notificationSettings.setMotion(cachedNotificationSettings.getMotion());
                notificationSettings.setDoorbellPress(cachedNotificationSettings.getDoorbellPress());
                notificationSettings.setConfigurationChange(cachedNotificationSettings.getConfigurationChange());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached notification settings");
                return null;
            }
        }

        return notificationSettings;
    }

    /**
     * Reverses the CachedUser conversion, including decrypting the password; a user that fails to
     * convert is left out of the list by retrieveUsersForDevice.
     */
    private User convert(CachedUser cachedUser) {
        User user = null;

        if (cachedUser != null) {
            try {
                user = new User();
                user.setId(cachedUser.getId());
                user.setFirstName(cachedUser.getFirstName());
                user.setLastName(cachedUser.getLastName());
                user.setEmail(cachedUser.getEmail());
                user.setPhoneNumber(cachedUser.getPhoneNumber());
                user.setProfileImageUrl(cachedUser.getProfileImageUrl());
                user.setPassword(EncryptionUtil.decrypt(cachedUser.getPassword()));
                user.setRole(cachedUser.getRole());
                user.setCreatedAt(cachedUser.getCreatedAt());
                user.setOemId(cachedUser.getOemId());
                user.setOemName(cachedUser.getOemName());
                user.setOemUid(cachedUser.getOemUid());
                user.setSsoUid(cachedUser.getSsoUid());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached user");
                return null;
            }
        }

        return user;
    }

    /**
     * Builds a YaleUser from the cached row, decrypting the password; role is not among the fields
     * copied here, although it is written when caching.
     */
    private YaleUser convert(CachedYaleUser cachedYaleUser) {
        YaleUser yaleUser = null;

        if (cachedYaleUser != null) {
            try {
                yaleUser = new YaleUser();
                yaleUser.setId(cachedYaleUser.getId());
                yaleUser.setCreatedAt(cachedYaleUser.getCreatedAt());
                yaleUser.setFirstName(cachedYaleUser.getFirstName());
                yaleUser.setLastName(cachedYaleUser.getLastName());
                yaleUser.setEmail(cachedYaleUser.getEmail());
                yaleUser.setPassword(EncryptionUtil.decrypt(cachedYaleUser.getPassword()));
                yaleUser.setPhoneNumber(cachedYaleUser.getPhoneNumber());
                yaleUser.setProfileImageUrl(cachedYaleUser.getProfileImageUrl());
                yaleUser.setOemId(cachedYaleUser.getOemId());
                yaleUser.setOemName(cachedYaleUser.getOemName());
                yaleUser.setOemUid(cachedYaleUser.getOemUid());
                yaleUser.setSsoUid(cachedYaleUser.getSsoUid());
                yaleUser.setCity(cachedYaleUser.getCity());
                yaleUser.setState(cachedYaleUser.getState());
                yaleUser.setCountry(cachedYaleUser.getCountry());
                yaleUser.setReceivesMarketingCommunication(cachedYaleUser.getReceivesMarketingCommunication());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting cached yale user");
                return null;
            }
        }

        return yaleUser;
    }

    /**
     * Copies every configuration field and adds the owning device id, which is the field the
     * retrieve query filters on; returns null for a null configuration or on
     * IllegalStateException.
     */
    private CachedConfiguration convert(Configuration configuration, Integer deviceId) {
        CachedConfiguration cachedConfiguration = null;

        if (configuration != null) {
            try {
                cachedConfiguration = new CachedConfiguration();
                cachedConfiguration.setId(configuration.getId());
                cachedConfiguration.setTimestamp(configuration.getTimestamp());
                cachedConfiguration.setTimezone(configuration.getTimezone());
                cachedConfiguration.setCaptureMotion(configuration.getCaptureMotion());
                cachedConfiguration.setCaptureVideo(configuration.getCaptureVideo());
                cachedConfiguration.setNightVision(configuration.getNightVision());
                cachedConfiguration.setRecordingLength(configuration.getRecordingLength());
                cachedConfiguration.setDoorbellAlert(configuration.getDoorbellAlert());
                cachedConfiguration.setSsid(configuration.getSsid());
                cachedConfiguration.setBatteryLevel(configuration.getBatteryLevel());
                cachedConfiguration.setSdStorageFree(configuration.getSdStorageFree());
                cachedConfiguration.setSdStorageTotal(configuration.getSdStorageTotal());
                cachedConfiguration.setDevicePassword(configuration.getDevicePassword());
                cachedConfiguration.setBrightnessDay(configuration.getBrightnessDay());
                cachedConfiguration.setBrightnessNight(configuration.getBrightnessNight());
                cachedConfiguration.setContrastDay(configuration.getContrastDay());
                cachedConfiguration.setContrastNight(configuration.getContrastNight());
                cachedConfiguration.setSaturationDay(configuration.getSaturationDay());
                cachedConfiguration.setSaturationNight(configuration.getSaturationNight());
                cachedConfiguration.setDelayBeforeDoorbellCapture(configuration.getDelayBeforeDoorbellCapture());
                cachedConfiguration.setDoorbellResetTime(configuration.getDoorbellResetTime());
                cachedConfiguration.setMotionResetTime(configuration.getMotionResetTime());
                cachedConfiguration.setDelayBeforeMotionCapture(configuration.getDelayBeforeMotionCapture());
                cachedConfiguration.setDoorbellVolume(configuration.getDoorbellVolume());
                cachedConfiguration.setLiveViewOnMotion(configuration.getLiveViewOnMotion());
                cachedConfiguration.setDoorbellLCDEnabled(configuration.getDoorbellLCDEnabled());
                cachedConfiguration.setMotionLCDEnabled(configuration.getMotionLCDEnabled());
                cachedConfiguration.setHdEnabled(configuration.getHdEnabled());
                cachedConfiguration.setMotionSensitivity(configuration.getMotionSensitivity());
                // Without this id the row could not be found by retrieveConfigurationForDevice,
                // whose query matches on "deviceId".
                cachedConfiguration.setDeviceId(deviceId);
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting configuration");
                return null;
            }
        }

        return cachedConfiguration;
    }

    /**
     * The password is run through EncryptionUtil.encrypt so the Realm row holds the encrypted
     * form; convert(CachedDevice) reverses it with decrypt.
     */
    private CachedDevice convert(Device device) {
        CachedDevice cachedDevice = null;

        if (device != null) {
            try {
                cachedDevice = new CachedDevice();
                cachedDevice.setId(device.getId());
                cachedDevice.setName(device.getName());
                cachedDevice.setDid(device.getDid());
                cachedDevice.setPassword(EncryptionUtil.encrypt(device.getPassword()));
                cachedDevice.setAdmin(device.isAdmin());
                cachedDevice.setSwFirmwareVersion(device.getSwFirmwareVersion());
                cachedDevice.setCameraFirmwareVersion(device.getCameraFirmwareVersion());
                cachedDevice.setMcuFirmwareVersion(device.getMcuFirmwareVersion());
                cachedDevice.setHasZwaveModule(device.hasZwaveModule());
                cachedDevice.setSettingsSyncPending(device.isSettingsSyncPending());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting device");
                return null;
            }
        }

        return cachedDevice;
    }

    /**
     * The device id is passed in separately because the CachedEvent stores only the id, not the
     * Device object; processFoundEvents uses it to look the device up again.
     */
    private CachedEvent convert(Event event, Integer deviceId) {
        CachedEvent cachedEvent = null;

        if (event != null) {
            try {
                cachedEvent = new CachedEvent();
                cachedEvent.setId(event.getId());
                cachedEvent.setDate(event.getDate());
                cachedEvent.setBody(event.getBody());
                cachedEvent.setVideoUrl(event.getVideoUrl());
                cachedEvent.setImageUrl(event.getImageUrl());
                cachedEvent.setThumbnailUrl(event.getThumbnailUrl());
                cachedEvent.setIsVideo(event.isVideo());
                cachedEvent.setIsHidden(event.isHidden());
                cachedEvent.setUuid(event.getUuid());
                // This id drives both the per-device delete before caching and the per-device
                // query when retrieving.
                cachedEvent.setDeviceId(deviceId);
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting event");
                return null;
            }
        }

        return cachedEvent;
    }

    /**
     * Takes the transaction's Realm so the id can be computed from rows visible in that
     * transaction; calling it outside a transaction would count committed rows only.
     */
    private CachedNotificationSettings convert(Realm bgRealm, NotificationSettings notificationSettings, Integer deviceId) {
        CachedNotificationSettings cachedNotificationSettings = null;

        if (notificationSettings != null) {
            try {
                cachedNotificationSettings = new CachedNotificationSettings();
                // A fresh id is generated on every save instead of reusing an existing row's id,
                // so copyToRealmOrUpdate always inserts a new row here; the caller deletes the
                // device's earlier rows first.
                cachedNotificationSettings.setId(getNextNotificationSettingsId(bgRealm));
                cachedNotificationSettings.setLowBattery(notificationSettings.getLowBattery());
                cachedNotificationSettings.setSdCardStateChange(notificationSettings.getSdCardStateChange());
                cachedNotificationSettings.setStorage(notificationSettings.getStorage());
                cachedNotificationSettings.setMotion(notificationSettings.getMotion());
                cachedNotificationSettings.setDoorbellPress(notificationSettings.getDoorbellPress());
                cachedNotificationSettings.setConfigurationChange(notificationSettings.getConfigurationChange());
                cachedNotificationSettings.setDeviceId(deviceId);
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting notification settings");
                return null;
            }
        }

        return cachedNotificationSettings;
    }

    /**
     * The stored password is the encrypted form, and deviceId ties the user to the device the
     * caller passed, not to anything inside the User.
     */
    private CachedUser convert(User user, Integer deviceId) {
        CachedUser cachedUser = null;

        if (user != null) {
            try {
                cachedUser = new CachedUser();
                cachedUser.setId(user.getId());
                cachedUser.setFirstName(user.getFirstName());
                cachedUser.setLastName(user.getLastName());
                cachedUser.setEmail(user.getEmail());
                cachedUser.setPhoneNumber(user.getPhoneNumber());
                cachedUser.setProfileImageUrl(user.getProfileImageUrl());
                cachedUser.setPassword(EncryptionUtil.encrypt(user.getPassword()));
                cachedUser.setRole(user.getRole());
                cachedUser.setCreatedAt(user.getCreatedAt());
                cachedUser.setOemId(user.getOemId());
                cachedUser.setOemName(user.getOemName());
                cachedUser.setOemUid(user.getOemUid());
                cachedUser.setSsoUid(user.getSsoUid());
                cachedUser.setDeviceId(deviceId);
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting user");
                return null;
            }
        }

        return cachedUser;
    }

    /**
     * Copies every field including role and the marketing flag, and encrypts the password before
     * storage.
     */
    private CachedYaleUser convert(YaleUser yaleUser) {
        CachedYaleUser cachedYaleUser = null;

        if (yaleUser != null) {
            try {
                cachedYaleUser = new CachedYaleUser();
                cachedYaleUser.setId(yaleUser.getId());
                cachedYaleUser.setFirstName(yaleUser.getFirstName());
                cachedYaleUser.setLastName(yaleUser.getLastName());
                cachedYaleUser.setEmail(yaleUser.getEmail());
                cachedYaleUser.setPhoneNumber(yaleUser.getPhoneNumber());
                cachedYaleUser.setProfileImageUrl(yaleUser.getProfileImageUrl());
                cachedYaleUser.setPassword(EncryptionUtil.encrypt(yaleUser.getPassword()));
                cachedYaleUser.setRole(yaleUser.getRole());
                cachedYaleUser.setCreatedAt(yaleUser.getCreatedAt());
                cachedYaleUser.setOemId(yaleUser.getOemId());
                cachedYaleUser.setOemName(yaleUser.getOemName());
                cachedYaleUser.setOemUid(yaleUser.getOemUid());
                cachedYaleUser.setSsoUid(yaleUser.getSsoUid());
                cachedYaleUser.setCity(yaleUser.getCity());
                cachedYaleUser.setState(yaleUser.getState());
                cachedYaleUser.setCountry(yaleUser.getCountry());
                cachedYaleUser.setReceivesMarketingCommunication(yaleUser.getReceivesMarketingCommunication());
            } catch (IllegalStateException e) {
                Timber.e(e, "Error converting yale user");
                return null;
            }
        }

        return cachedYaleUser;
    }

    /**
     * All public work goes through here, so every cache and retrieve call runs on the single
     * handler thread in the order it was posted.
     */
    private void execute(Runnable runnable) {
        mCacheHandler.post(runnable);
    }

    /**
     * Returns one more than the largest stored id, or 1 when there is nothing to compare; for
     * example, stored ids 2 and 4 give 5, and an empty table gives 1 because max returns null.
     */
    private int getNextNotificationSettingsId(Realm bgRealm) {
        try {
            // Counts rows of all devices, not only the current one, so ids stay unique across the
            // whole CachedNotificationSettings table.
            Number currentMax = bgRealm.where(CachedNotificationSettings.class).max("id");
            if (currentMax != null) {
                return  currentMax.intValue() + 1;
            }
        } catch (ArrayIndexOutOfBoundsException e) {}

        // Reached when the table is empty (max is null) or when the max query throws
        // ArrayIndexOutOfBoundsException, which is caught and ignored.
        return 1;
    }

    /**
     * Runs one device query per event on the Realm passed in, so that Realm must still be open;
     * for 3 events where one points at a device id with no cached row, the listener gets 2 events.
     */
    private void processFoundEvents(Realm realm, CachedEventListListener listener, RealmResults<CachedEvent> cachedEvents) {
        ArrayList<Event> events = new ArrayList<>();
        for (CachedEvent cachedEvent : cachedEvents) {
            CachedDevice cachedDevice = realm
                    .where(CachedDevice.class)
                    .equalTo("id", cachedEvent.getDeviceId())
                    .findFirst();

            // Don't return events without a device cached
            if (cachedDevice != null) {
                // The device is converted again for each event, so events of the same device each
                // carry their own Device object.
                Device device = convert(cachedDevice);
                if (device != null) {
                    // Only events whose device and event conversions both succeed reach the list;
                    // a failure in either drops that event silently apart from the log line.
                    Event event = convert(cachedEvent);
                    if (event != null) {
                        event.setDevice(device);
                        events.add(event);
                    }
                }
            }
        }
        // Logged after filtering, so the printed list matches what the listener receives.
        Timber.d("Cached events : %s", events.toString());

        if (listener != null) {
            listener.onRetrieved(events);
        }
    }

    /**
     * Receives null when no Yale user is cached or the cached one could not be converted.
     */
    public interface CachedYaleUserListener {
        void onRetrieved(YaleUser yaleUser);
    }

    /**
     * Always called with a list, possibly empty, never null.
     */
    public interface CachedDeviceListListener {
        void onRetrieved(List<Device> devices);
    }

    /**
     * Receives null when nothing is cached for the device or conversion failed.
     */
    public interface CachedConfigurationListener {
        void onRetrieved(Configuration configuration);
    }

    /**
     * Called with an ArrayList, possibly empty; every event in it has its Device set.
     */
    public interface CachedEventListListener {
        void onRetrieved(ArrayList<Event> events);
    }

    /**
     * Null means no settings were cached for the device or they failed to convert.
     */
    public interface CachedNotificationSettingsListener {
        void onRetrieved(NotificationSettings notificationSettings);
    }

    /**
     * Called with an ArrayList, possibly empty, of users for one device.
     */
    public interface CachedUsersListener {
        void onRetrieved(ArrayList<User> users);
    }

    /**
     * Exactly one of the two methods is called for each write that passes the input checks;
     * neither is called when the write is skipped for null or empty input.
     */
    public interface CacheListener {
        void onCached();
        void onFailedToCache(Throwable throwable);
    }

    /**
     * Used only by clearDatabase, which calls onCleared on success and on failure alike.
     */
    @VisibleForTesting
    public interface DatabaseListener {
        void onCleared();
    }
}
