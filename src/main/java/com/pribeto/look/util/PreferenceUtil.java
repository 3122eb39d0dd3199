/*
 * Wraps one SharedPreferences instance with typed getters and setters, one pair per key constant,
 * covering session tokens, push registration data, the saved login email and UI selections. Each
 * setter writes with apply, so the new value can be read at once while the disk write happens in
 * the background. Unset keys read back as null for most strings, 0 or 0L for numbers and false for
 * flags; the timezone and selected-device keys instead default to an empty string. The two clear
 * methods remove separate groups of keys, so a session can be dropped while a remembered email
 * survives.
 */
package com.pribeto.look.util;

import android.content.SharedPreferences;

import javax.inject.Singleton;

/**
 * The SharedPreferences comes from the caller, so which preference file is read depends on how
 * that instance was obtained.
 */
@Singleton
public class PreferenceUtil {

    private SharedPreferences mSharedPreferences;

    public PreferenceUtil(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * These strings are the stored key names; renaming one leaves existing values under the old
     * name, where no getter reads them.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String APP_USER_ID = "app_user_id";
    public static final String EMAIL = "email_address";
    public static final String GCM_TOKEN = "gcm_token";
    public static final String GCM_VERSION = "gcm_version";
    public static final String HAS_DONE_FIRST_RUN = "has_done_first_run";
    public static final String LAST_GCM_TOKEN_SAVE_TIME = "last_gcm_token_save_time";
    public static final String LAST_GCM_TOKEN_SAVE_TIMEZONE = "last_gcm_token_save_timezone";
    public static final String SELECTED_DEVICE_DID = "selected_device_did";
    public static final String SELECTED_DISPLAY_MODE = "selected_display_mode";
    public static final String SELECTED_DATE = "selected_date";
    public static final String SSO_USER_ID = "sso_user_id";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String IS_REMEMBER_ME_ENABLED = "is_remember_me_enabled";
    public static final String SETUP_TIMER_HAS_RUN_ONCE = "setup_timer_has_run_once";

    /**
     * Drops the session tokens, user ids and push registration, keeping every other key, including
     * email, remember-me, first-run, last token save time and timezone, selections and the
     * setup-timer flag.
     */
    public void clearPreferences() {
        removePreference(ACCESS_TOKEN);
        removePreference(APP_USER_ID);
        removePreference(GCM_TOKEN);
        removePreference(GCM_VERSION);
        removePreference(REFRESH_TOKEN);
        removePreference(SSO_USER_ID);
    }

    public void clearSaveEmailPreferences() {
        removePreference(EMAIL);
        removePreference(IS_REMEMBER_ME_ENABLED);
    }

    /**
     * Opens a separate editor per key, so clearPreferences issues six apply calls rather than one
     * batch.
     */
    private void removePreference(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }

    public String getAccessToken() {
        return getSharedPreferences().getString(ACCESS_TOKEN, null);
    }

    public void setAccessToken(String authToken) {
        getSharedPreferences().edit().putString(ACCESS_TOKEN, authToken).apply();
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    public Integer getAppUserId() {
        return getSharedPreferences().getInt(APP_USER_ID, 0);
    }

    /**
     * This and each Integer, Boolean or Long setter unboxes its argument for putInt, putBoolean or
     * putLong, so passing null throws a NullPointerException.
     */
    public void setAppUserId(Integer appUserId) {
        getSharedPreferences().edit().putInt(APP_USER_ID, appUserId).apply();
    }

    public String getGCMToken() {
        return getSharedPreferences().getString(GCM_TOKEN, null);
    }

    public void setGCMToken(String token) {
        getSharedPreferences().edit().putString(GCM_TOKEN, token).apply();
    }

    public String getEmail() {
        return getSharedPreferences().getString(EMAIL, null);
    }

    public void setEmail(String emailAddress) {
        getSharedPreferences().edit().putString(EMAIL, emailAddress).apply();
    }

    public Integer getGCMVersion() {
        return getSharedPreferences().getInt(GCM_VERSION, 0);
    }

    public void setGCMVersion(Integer version) {
        getSharedPreferences().edit().putInt(GCM_VERSION, version).apply();
    }

    public Boolean hasDoneFirstRun() {
        return getSharedPreferences().getBoolean(HAS_DONE_FIRST_RUN, false);
    }

    public void setHasDoneFirstRun(Boolean hasDoneFirstRun) {
        getSharedPreferences().edit().putBoolean(HAS_DONE_FIRST_RUN, hasDoneFirstRun).apply();
    }

    public void setLastGcmTokenSaveTime(Long time) {
        getSharedPreferences().edit().putLong(LAST_GCM_TOKEN_SAVE_TIME, time).apply();
    }

    /**
     * Returns 0L when no save time has been stored.
     */
    public Long getLastGcmTokenSaveTime() {
        return getSharedPreferences().getLong(LAST_GCM_TOKEN_SAVE_TIME, 0L);
    }

    public void setLastGcmTokenSaveTimezone(String timeZone) {
        getSharedPreferences().edit().putString(LAST_GCM_TOKEN_SAVE_TIMEZONE, timeZone).apply();
    }

    public String getLastGcmTokenSaveTimezone() {
        return getSharedPreferences().getString(LAST_GCM_TOKEN_SAVE_TIMEZONE, "");
    }

    public String getSelectedDeviceDid() {
        return getSharedPreferences().getString(SELECTED_DEVICE_DID, "");
    }

    /**
     * Writes the same key that getSelectedDeviceDid reads, despite the different capitalization.
     */
    public void setSelectedDeviceDID(String selectedDeviceDID) {
        getSharedPreferences().edit().putString(SELECTED_DEVICE_DID, selectedDeviceDID).apply();
    }

    /**
     * Unboxed to long, with 0 standing for no selected date; clearSelectedDate returns it to that
     * state.
     */
    public long getSelectedDate() {
        return getSharedPreferences().getLong(SELECTED_DATE, 0L);
    }

    public void setSelectedDate(Long dateAsLong) {
        getSharedPreferences().edit().putLong(SELECTED_DATE, dateAsLong).apply();
    }

    public String getSelectedDisplayMode() {
        return getSharedPreferences().getString(SELECTED_DISPLAY_MODE, null);
    }

    public void setSelectedDisplayMode(String selectedDisplayMode) {
        getSharedPreferences().edit().putString(SELECTED_DISPLAY_MODE, selectedDisplayMode).apply();
    }

    public void clearSelectedDate() {
        getSharedPreferences().edit().remove(SELECTED_DATE).apply();
    }

    public String getSSOUid() {
        return getSharedPreferences().getString(SSO_USER_ID, null);
    }

    public void setSSOUid(String ssoUid) {
        getSharedPreferences().edit().putString(SSO_USER_ID, ssoUid).apply();
    }

    public String getRefreshToken() {
        return getSharedPreferences().getString(REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        getSharedPreferences().edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    public Boolean isRememberMeEnabled() {
        return getSharedPreferences().getBoolean(IS_REMEMBER_ME_ENABLED, false);
    }

    public void setIsRememberMeEnabled(Boolean isRememberMeEnabled) {
        getSharedPreferences().edit().putBoolean(IS_REMEMBER_ME_ENABLED, isRememberMeEnabled).apply();
    }

    /**
     * Reads the flag despite the setter-like name; setSetupTimerHasRunOnce writes it.
     */
    public Boolean setupTimerHasRunOnce() {
        return getSharedPreferences().getBoolean(SETUP_TIMER_HAS_RUN_ONCE, false);
    }

    public void setSetupTimerHasRunOnce(Boolean SetupTimerHasRunOnce) {
        getSharedPreferences().edit().putBoolean(SETUP_TIMER_HAS_RUN_ONCE, SetupTimerHasRunOnce).apply();
    }

    /**
     * Single access point for the injected instance, used by every getter, setter and removal.
     */
    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }
}
