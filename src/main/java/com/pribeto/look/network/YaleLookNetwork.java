/*
 * Wraps the device, event and user REST services behind one process-wide object. Its public
 * methods turn plain arguments into request params, subscribe to the matching service call and
 * report the outcome through a listener interface for each operation. Callers must first succeed
 * with one of the static init overloads, which sets the flag that getInstance checks and posts a
 * version-tracking JSON on a background thread. They must then call initRestAdapter, so that all
 * three services share one Retrofit whose interceptor adds the JSON Accept header and, when one is
 * stored, the access token from a private SharedPreferences file managed by addSession and
 * clearSession. Each operation has an unbound form, whose subscription is never disposed here, and
 * a bound form that composes the caller's lifecycle transformer; this is why bound success
 * handlers receive Object and must check or cast its type.
 */
package com.pribeto.look.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.pribeto.look.network.api.DeviceService;
import com.pribeto.look.network.api.EventService;
import com.pribeto.look.network.api.UserService;
import com.pribeto.look.network.binding.YaleBindable;
import com.pribeto.look.network.constants.Role;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.network.model.User;
import com.pribeto.look.network.model.Zwave;
import com.pribeto.look.network.model.params.ConfigurationParams;
import com.pribeto.look.network.model.params.DeviceParams;
import com.pribeto.look.network.model.params.InviteParams;
import com.pribeto.look.network.model.params.LinkParams;
import com.pribeto.look.network.model.params.OemAuthParams;
import com.pribeto.look.network.model.params.RefreshTokenParams;
import com.pribeto.look.network.model.params.SetHiddenParams;
import com.pribeto.look.network.model.params.SetRoleParams;
import com.pribeto.look.network.model.params.TransferOwnershipParams;
import com.pribeto.look.network.model.params.ZwaveParams;
import com.pribeto.look.network.model.responses.RefreshTokenResponse;
import com.pribeto.look.network.model.responses.UserResponse;
import com.pribeto.look.network.util.GsonUtils;
import com.pribeto.look.liveview.util.LogUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class which is used to communicate with Lock and Look devices
 */
public class YaleLookNetwork {

    /**
     * The TAG used to locate statements in logcat
     */
    public static final String TAG = YaleLookNetwork.class.getSimpleName();

    /**
     * Tracking URL for app versioning
     */
    private static final String VERSION_TRACKING_URL = com.pribeto.look.BuildConfig.VERSION_TRACKING_URL;

    /**
     * Singleton instance of YaleLookNetwork
     */
    private static final YaleLookNetwork YALE_LOOK_NETWORK = new YaleLookNetwork();

    /**
     * Default MediaType for JSON
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Flag used to determine if the SDK has been initialized. init() must be called successfully
     * before calling getInstance()
     */
    private static boolean sInitialized;

    /**
     * Flag used to determine if we are publishing the SDK's logs to logcat
     */
    private static boolean sLoggingEnabled;

    /**
     * SharedPreferences used to store session data such as the access token
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Reference to service used to make calls related to Devices
     */
    public DeviceService mDeviceService;

    /**
     * Reference to service used to make calls related to Events
     */
    public EventService mEventService;

    /**
     * Reference to service used to make calls related to Users
     */
    public UserService mUserService;

    /**
     * Private constructor for Singleton design pattern
     */
    private YaleLookNetwork() {
        // The three service singletons are fetched once, when the static instance is built during
        // class initialization. They get their Retrofit only later, in initRestAdapter, so the
        // order init, then initRestAdapter, then operations is the one this class is built around.
        mDeviceService = DeviceService.getInstance();
        // The event service is fetched here the same way and is used by the snapshot, event
        // listing and hide operations.
        mEventService = EventService.getInstance();
        // The user service backs getUser, login, refreshToken and register; every request still
        // passes through the shared client's interceptor.
        mUserService = UserService.getInstance();
    }

    /**
     * Returns a Singleton instance of YaleLookNetwork
     *
     * @return the YaleLookNetwork instance
     */
    public static YaleLookNetwork getInstance() {
        // The instance already exists from class loading, so this flag is the only gate. Only a
        // successful init call sets it, and nothing in this class ever sets it back to false.
        if (!sInitialized) {
            // The message names init(), but any of the four init overloads satisfies this check
            // once it returns true.
            throw new IllegalStateException("Please call YaleLookNetwork.init() before use");
        }

        // Every caller gets the same object, so the services, the preferences field and the
        // interceptor's view of the token are all shared process-wide.
        return YALE_LOOK_NETWORK;
    }

    /**
     * Initializes the app ID to be used in API requests and ensures requests are only made if the
     * SDK is initialized
     *
     * @param appId the app ID returned by yale-cloud
     * @return true if the SDK was successfully initialized. Otherwise, false.
     */
    public static boolean init(String appId) {
        // The result starts unset and each branch below assigns it, so the compiler guarantees a
        // value on both paths.
        boolean result;
        // Blank means null, empty or whitespace only; for example "  " trims to "" and fails. A
        // failed call returns false and leaves sInitialized untouched, so an earlier success still
        // holds.
        if (appId == null || appId.trim().isEmpty()) {
            result = false;
            // This overload never touches sLoggingEnabled, so the value left by an earlier
            // overload, false by default, is passed to LogUtil here.
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                // The rejected appId is printed as given, which shows null as the text "null".
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s", appId));
            }
        } else {
            // The flag must be set before the JSON below is built, because that JSON calls
            // getInstance(), which throws IllegalStateException while the flag is still false.
            sInitialized = true;
            // The method reports success as soon as the flag is set; the tracking POST below
            // cannot change this result.
            result = true;
            // Uses the logging flag as an earlier overload left it, because this overload takes no
            // logging argument.
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", appId));
            }

            // Log app version and other info when initializing

            String jsonString = "{\"client_id\":\"" + appId + "\", \"platform\":\"android\", " +
                    "\"look_network_sdk_version\":\"" + getInstance().getVersion() + "\"}";

            // track the version async
            trackVersion(jsonString);
        }

        // This is true only for a non-blank appId. The tracking request started above runs on its
        // own thread, so its success or failure never reaches this return value.
        return result;
    }

    /**
     * Initializes the app ID to be used in API requests and ensures requests are only made if the
     * SDK is initialized. Enable logging of SDK while developing but this should be disabled before
     * the app is released to the public.
     *
     * @param appId          the app ID returned by yale-cloud
     * @param loggingEnabled true if SDK logging is enabled, otherwise false
     * @return true if the SDK was successfully initialized. Otherwise, false.
     */
    public static boolean init(String appId, boolean loggingEnabled) {
        // Same flow as the one-argument overload, except that the logging flag comes from the
        // caller.
        boolean result;
        // The flag is stored before the appId check, so even a failed call changes it. It also
        // decides whether initRestAdapter adds the HTTP body logging interceptor, and that choice
        // is fixed when the Retrofit is built.
        sLoggingEnabled = loggingEnabled;
        // Same blank rule as the other overloads: null, "" or whitespace-only appId values fail
        // and leave sInitialized as it was.
        if (appId == null || appId.trim().isEmpty()) {
            result = false;
            // The error is logged only if the flag just passed in, together with LogUtil's check,
            // allows it.
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s", appId));
            }
        } else {
            // The flag goes true first so that the getInstance() call supplying the SDK version
            // for the JSON does not throw.
            sInitialized = true;
            // Success here means only that the flag is set; no network call has been made or
            // checked yet.
            result = true;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                // Because the flag was set above, a caller who passed true sees this debug line
                // during the same call.
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", appId));
            }

            // Log app version and other info when initializing

            String jsonString = "{\"client_id\":\"" + appId + "\", " +
                    "\"platform\":\"android\", \"look_network_sdk_version\":\"" +
                    getInstance().getVersion() + "\"}";

            // track the version async
            trackVersion(jsonString);
        }

        // The return value is false for a null, empty or whitespace-only appId; in both cases
        // sLoggingEnabled keeps the value passed in.
        return result;
    }

    /**
     * Initializes the app ID to be used in API requests and ensures requests are only made if the
     * SDK is initialized
     *
     * @param appId      the app ID returned by yale-cloud
     * @param appVersion the version of the app which is currently installed on the users phone
     * @return true if the SDK was successfully initialized. Otherwise, false.
     */
    public static boolean init(String appId, String appVersion) {
        // Same structure as the one-argument overload, with appVersion as a second required value.
        boolean result;
        // Both values must be non-blank. For example, appId "a1" with appVersion " " fails because
        // the version trims to empty, and nothing is changed except the log output.
        if (appId == null || appId.trim().isEmpty() ||
                appVersion == null || appVersion.trim().isEmpty()) {
            result = false;
            // This overload does not take a logging flag, so the earlier value of sLoggingEnabled
            // decides whether the failure is logged.
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                // Both rejected values are printed as given, so it is visible which one was blank.
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s, appVersion: %s", appId, appVersion));
            }
        } else {
            // This is set before the JSON is built, so getInstance() can supply the SDK version
            // without throwing.
            sInitialized = true;
            // From here on, getInstance() succeeds for every caller in the process.
            result = true;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                // Both identifiers are logged at debug level when logging allows it.
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s",
                        appId, appVersion));
            }

            // Log app version and other info when initializing

            String jsonString = "{\"client_id\":\"" + appId + "\", " +
                    "\"app_version\":\"" + appVersion + "\", \"platform\":\"android\", " +
                    "\"look_network_sdk_version\":\"" + getInstance().getVersion() + "\"}";

            // track the version async
            trackVersion(jsonString);
        }

        // On success the tracking JSON also carries app_version, a field the overloads without a
        // version leave out.
        return result;
    }

    /**
     * Initializes the app ID to be used in API requests and ensures requests are only made if the
     * SDK is initialized. Enable logging of SDK while developing but this should be disabled before
     * the app is released to the public.
     *
     * @param appId          the app ID returned by yale-cloud
     * @param appVersion     the version of the app which is currently installed on the users phone
     * @param loggingEnabled true if SDK logging is enabled, otherwise false
     * @return true if the SDK was successfully initialized. Otherwise, false.
     */
    public static boolean init(String appId, String appVersion, boolean loggingEnabled) {
        // This is the fullest overload: a required appId and appVersion plus an explicit logging
        // flag.
        boolean result;
        // This is assigned before validation, as in the two-argument logging overload, so a
        // rejected call still switches logging on or off.
        sLoggingEnabled = loggingEnabled;
        // Either value being null, empty or whitespace-only is enough to fail; the order of the
        // checks avoids calling trim() on a null value.
        if (appId == null || appId.trim().isEmpty() ||
                appVersion == null || appVersion.trim().isEmpty()) {
            result = false;
            // This failure log now honours the flag assigned just above.
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. " +
                        "clientId: %s, appVersion: %s", appId, appVersion));
            }
        } else {
            // The ordering is the same as in the other overloads: the flag is set first because
            // the version lookup below goes through getInstance().
            sInitialized = true;
            // A true result means the SDK is marked initialized; initRestAdapter must still run
            // before any service call has a Retrofit to use.
            result = true;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                // The debug output includes both the client id and the app version, and the JSON
                // logged by trackVersion repeats them.
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s",
                        appId, appVersion));
            }

            // Log app version and other info when initializing

            String jsonString = "{\"client_id\":\"" + appId + "\", " +
                    "\"app_version\":\"" + appVersion + "\", " +
                    "\"platform\":\"android\", \"look_network_sdk_version\":\"" +
                    getInstance().getVersion() + "\"}";

            // track the version async
            trackVersion(jsonString);
        }

        // The return value is false when either argument is blank; sLoggingEnabled keeps the new
        // value in both cases.
        return result;
    }

    /**
     * Creates the Retrofit adapter using the BASE_URL and sets the authentication header to be
     * passed with each service call
     *
     * @param baseUrl the URL used as the base for the Retrofit adapter
     */
    public void initRestAdapter(String baseUrl) {
        // One Retrofit, and so one OkHttpClient with one interceptor chain and one-minute
        // timeouts, is built for all three services. Calling this again builds a new one and hands
        // it to each service again.
        Retrofit retrofitInstance = createRetrofitInstance(baseUrl);
        // All three services get the same instance, so they share the base URL, the Gson converter
        // and the token header logic.
        mDeviceService.setRetrofitInstance(retrofitInstance);
        mEventService.setRetrofitInstance(retrofitInstance);
        mUserService.setRetrofitInstance(retrofitInstance);
        // The services get the logging flag as it stands now. A later init call that changes
        // sLoggingEnabled reaches them only if this method runs again.
        mDeviceService.setLoggingEnabled(sLoggingEnabled);
        mEventService.setLoggingEnabled(sLoggingEnabled);
        mUserService.setLoggingEnabled(sLoggingEnabled);
    }

    /**
     * Helper method to persist the access token into SharedPreferences
     *
     * @param context     the application context used to access the SharedPreferences
     * @param accessToken the access token to set in the SharedPreferences
     */
    public void addSession(Context context, String accessToken) {
        // The preferences object is created only on the first call. Later calls reuse it and
        // ignore their context, so the file name and private mode chosen here are fixed for the
        // life of the instance.
        if (mSharedPreferences == null) {
            // MODE_PRIVATE keeps the file readable only by the app that owns it, and the same name
            // is reused on every first call.
            mSharedPreferences =
                    context.getSharedPreferences("yale_look_network_sdk_prefs",
                            Context.MODE_PRIVATE);
        }

        // The token is written with apply(), which updates the in-memory preferences at once, so
        // the interceptor's next request already sees it even before the disk write ends.
        setAccessToken(mSharedPreferences, accessToken);
    }

    /**
     * Helper method to clear session data from SharedPreferences
     */
    public void clearSession() {
        // Before any addSession call there is no preferences object and no stored token to clear,
        // so only a warning is logged.
        if (mSharedPreferences != null) {
           // Only the access_token key is removed. After this, getAccessToken returns null and the
           // interceptor stops adding the Authorization header.
           removePreference("access_token");
        } else {
            if (LogUtil.isLoggable(TAG, Log.WARN, sLoggingEnabled)) {
                // This warning appears only when logging is allowed; otherwise clearSession does
                // nothing at all in this case.
                Log.w(TAG, "Shared preferences was null");
            }
        }
    }

    /**
     * Method used to remove a value from the shared preferences
     *
     * @param preference the key used to find the preference
     */
    private void removePreference(String preference) {
        // This requires mSharedPreferences to be non-null; its only caller, clearSession, checks
        // that first.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(preference);
        // apply() makes the removal visible in memory at once, while the disk write continues in
        // the background.
        editor.apply();
    }

    /**
     * Used to get the current version of the SDK
     *
     * @return the SDK version
     */
    public String getVersion() {
        // This is a fixed string that every init overload places in the tracking JSON as
        // look_network_sdk_version.
        return "1.0.0";
    }

    /**
     * Creates a device using the params passed into the method
     *
     * @param createDeviceListener the listener used to broadcast results of the network call
     * @param name                 the name sent in the request
     * @param did                  the DID sent in the request
     * @param password             the password sent in the request
     */
    public void createDevice(CreateDeviceListener createDeviceListener, String name,
                             String did, String password) {
        // The name, did and password are packed into a Device and wrapped in DeviceParams, which
        // becomes the request body. No argument is checked here, so null values go on to the
        // service as they are.
        DeviceParams deviceParams = new DeviceParams(new Device(name, did, password));
        // Without a lifecycle, the unbound path is used; the listener will be called whenever the
        // request ends.
        createDeviceUnbound(createDeviceListener, deviceParams);
    }

    /**
     * Creates a device using the params passed into the method
     *
     * @param createDeviceListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param name                 the name sent in the request
     * @param did                  the DID sent in the request
     * @param password             the password sent in the request
     */
    public void createDevice(CreateDeviceListener createDeviceListener, YaleBindable yaleBindable,
                             String name, String did, String password) {
        // The request body is built the same way as in the unbound overload; only the subscription
        // differs.
        DeviceParams deviceParams = new DeviceParams(new Device(name, did, password));
        // transformer() is called now, at request time, so the lifecycle state of the Activity or
        // Fragment at this moment is what the request is tied to.
        createDeviceBound(createDeviceListener, yaleBindable.transformer(), deviceParams);
    }

    /**
     * Creates a device using the params passed into the method
     *
     * @param createDeviceListener the listener used to broadcast results of the network call
     * @param deviceParams         the params used to make the network call
     */
    private void createDeviceUnbound(final CreateDeviceListener createDeviceListener,
                                   DeviceParams deviceParams) {

        // The Disposable returned by subscribe is not kept, so this request cannot be cancelled
        // from here and the listener is called even after the caller has gone.
        mDeviceService.create(deviceParams).doOnSubscribe(new Consumer<Disposable>() {
            // The doOnSubscribe callback runs when subscribe() below is called, before any result
            // arrives, and only writes a debug line.
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to createDevice");
                }
            }
        }).subscribe(new Consumer<Device>() {
            // On this unbound path the stream is typed Device, so the value goes to the listener
            // without any type check.
            @Override
            public void accept(@NonNull Device device) throws Exception {
                // Whatever Device the service emits is passed on unchanged, including any fields
                // the server filled in.
                createDeviceListener.onCreateDeviceSuccess(device);
            }
        }, new Consumer<Throwable>() {
            // Every error from the service stream ends here; the stream emits at most one outcome
            // to the listener.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // The log is optional, but the listener call below always runs, so a silent setup
                // still reports failures.
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with createDevice", throwable);
                }
                // The original Throwable is passed on unwrapped, so the listener can inspect its
                // type.
                createDeviceListener.onCreateDeviceFailure(throwable);
            }
        });
    }

    /**
     * Creates a device using the params passed into the method
     *
     * @param createDeviceListener the listener used to broadcast results of the network call
     * @param deviceParams         the params used to make the network call
     */
    private void createDeviceBound(final CreateDeviceListener createDeviceListener,
            LifecycleTransformer<Object> transformer, DeviceParams deviceParams) {

        // Composing the transformer widens the stream to Object, because it is typed
        // LifecycleTransformer<Object>. doOnSubscribe sits after compose, so it logs when the
        // composed stream is subscribed.
        mDeviceService.create(deviceParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to createDevice");
                }
            }
        }).subscribe(new Consumer<Object>() {
            // The value arrives as Object, so its type has to be checked before the listener's
            // typed method can be called.
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // An RxJava stream cannot emit null, so instanceof only rules out a wrong type.
                // Any non-Device value becomes a RuntimeException passed to the failure method,
                // instead of a ClassCastException.
                if (object instanceof Device) {
                    createDeviceListener.onCreateDeviceSuccess((Device) object);
                } else {
                    // The listener sees a RuntimeException with a fixed message, not the
                    // unexpected object itself.
                    createDeviceListener.onCreateDeviceFailure(
                            new RuntimeException("Response object was not of type Device"));
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the service and from the lifecycle transformer both arrive here.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with createDevice", throwable);
                }
                // The failure is reported through the same method as on the unbound path, so
                // listeners need not know which form was used.
                createDeviceListener.onCreateDeviceFailure(throwable);
            }
        });
    }

    /**
     * Deletes a device given the listener and deviceId passed as params
     *
     * @param deleteDeviceListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the device to delete
     */
    public void deleteDevice(DeleteDeviceListener deleteDeviceListener, Integer deviceId) {
        // The deviceId is passed on as given; a null Integer is not checked here.
        deleteDeviceUnbound(deleteDeviceListener, deviceId);
    }

    /**
     * Deletes a device given the listener and deviceId passed as params and will be automatically
     * canceled when the lifecycle is destroyed
     *
     * @param deleteDeviceListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param deviceId             the id of the device to delete
     */
    public void deleteDevice(DeleteDeviceListener deleteDeviceListener,
            YaleBindable yaleBindable, Integer deviceId) {
        // Binding uses the caller's current transformer, so the delete can be ended with the
        // caller's lifecycle.
        deleteDeviceBound(deleteDeviceListener, yaleBindable.transformer(), deviceId);
    }

    /**
     * Deletes a device given the listener and deviceId passed as params
     *
     * @param deleteDeviceListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the device to delete
     */
    private void deleteDeviceUnbound(final DeleteDeviceListener deleteDeviceListener,
                                     Integer deviceId) {

        // delete emits a Response<Void>, not a model, so the listener's success method carries no
        // data.
        mDeviceService.delete(deviceId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to deleteDevice");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            // The consumer's type must match the Response<Void> the service emits on this unbound
            // path.
            @Override
            public void accept(@NonNull Response<Void> response) throws Exception {
                // The Response argument is never read; reaching this consumer is what counts as
                // success.
                deleteDeviceListener.onDeleteDeviceSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with deleteDevice", throwable);
                }
                // The same listener receives both outcomes, each at most once per call.
                deleteDeviceListener.onDeleteDeviceFailure(throwable);
            }
        });
    }

    /**
     * Deletes a device given the listener and deviceId passed as params
     *
     * @param deleteDeviceListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the device to delete
     */
    private void deleteDeviceBound(final DeleteDeviceListener deleteDeviceListener,
            LifecycleTransformer<Object> transformer, Integer deviceId) {

        // Unlike the create path, there is no type check here: any emitted Object counts as
        // success, since delete returns no model to verify.
        mDeviceService.delete(deviceId).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to deleteDevice");
                }
            }
        }).subscribe(new Consumer<Object>() {
            // The value is an Object because of the transformer's type, and it is ignored.
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // The success method takes no arguments, matching the Void body of the delete
                // response.
                deleteDeviceListener.onDeleteDeviceSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with deleteDevice", throwable);
                }
                // The Throwable is passed on unchanged, whether it came from the network or from
                // the transformer.
                deleteDeviceListener.onDeleteDeviceFailure(throwable);
            }
        });
    }

    /**
     * Gets the Device configuration
     *
     * @param getConfigurationListener the listener used to broadcast results of the network call
     * @param deviceId                 the id of the Device to get the configuration of
     */
    public void getConfiguration(GetConfigurationListener getConfigurationListener,
                                 Integer deviceId) {
        // Only the device id is needed; no request body is built for reading a configuration.
        getConfigurationUnbound(getConfigurationListener, deviceId);
    }

    /**
     * Gets the Device configuration
     *
     * @param getConfigurationListener the listener used to broadcast results of the network call
     * @param yaleBindable             the Activity or Fragment of the subscriber
     * @param deviceId                 the id of the Device to get the configuration of
     */
    public void getConfiguration(GetConfigurationListener getConfigurationListener,
                                 YaleBindable yaleBindable, Integer deviceId) {
        // This is the bound form; the lifecycle transformer is taken from yaleBindable at call
        // time.
        getConfigurationBound(getConfigurationListener, yaleBindable.transformer(), deviceId);
    }

    /**
     * Gets the Device configuration
     *
     * @param getConfigurationListener the listener used to broadcast results of the network call
     * @param deviceId                 the id of the Device to get the configuration of
     */
    private void getConfigurationUnbound(final GetConfigurationListener getConfigurationListener,
                                         Integer deviceId) {

        // The configuration is fetched by device id alone, and the stream is typed Configuration
        // on this unbound path.
        mDeviceService.getConfiguration(deviceId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getConfiguration");
                }
            }
        }).subscribe(new Consumer<Configuration>() {
            @Override
            public void accept(@NonNull Configuration configuration) throws Exception {
                // The Configuration from the service is handed over as it was decoded by the
                // shared Gson.
                getConfigurationListener.onGetConfigurationSuccess(configuration);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getConfiguration", throwable);
                }
                // Any error, including a decoding failure from the converter, reaches the listener
                // here.
                getConfigurationListener.onGetConfigurationFailure(throwable);
            }
        });
    }

    /**
     * Gets the Device configuration
     *
     * @param getConfigurationListener the listener used to broadcast results of the network call
     * @param deviceId                 the id of the Device to get the configuration of
     */
    private void getConfigurationBound(final GetConfigurationListener getConfigurationListener,
            LifecycleTransformer<Object> transformer, Integer deviceId) {

        // After compose the stream is typed Object, so the success handler below checks the type.
        mDeviceService.getConfiguration(deviceId).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getConfiguration");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // A value that is not a Configuration becomes a RuntimeException passed to the
                // failure method, so the listener never receives the wrong type.
                if (object instanceof Configuration) {
                    getConfigurationListener.onGetConfigurationSuccess((Configuration) object);
                } else {
                    // This RuntimeException is made here, not by the network, so it carries no
                    // HTTP details.
                    getConfigurationListener.onGetConfigurationFailure(
                            new RuntimeException("Response object is not of type Configuration"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getConfiguration", throwable);
                }
                // The same failure method serves network errors and the type mismatch above.
                getConfigurationListener.onGetConfigurationFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of Devices which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     */
    public void getDevices(GetDevicesListener getDevicesListener) {
        // This delegates to the variant without a user id, which calls the service's getDevices()
        // with no arguments and so depends only on the session token.
        getDevicesNoUserIdUnbound(getDevicesListener);
    }

    /**
     * Gets a list of Devices which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param yaleBindable       the Activity or Fragment of the subscriber
     */
    public void getDevices(GetDevicesListener getDevicesListener, YaleBindable yaleBindable) {
        // The one-argument bound overload; the no-id and with-id variants differ only in the
        // service call and the log text.
        getDevicesNoUserIdBound(getDevicesListener, yaleBindable.transformer());
    }

    /**
     * Gets a list of Devices which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     */
    private void getDevicesNoUserIdUnbound(final GetDevicesListener getDevicesListener) {

        // The service call takes no arguments, so the result depends on the Authorization header
        // the interceptor adds.
        mDeviceService.getDevices().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    // The "without user id" wording separates this call from the user-id variant
                    // in logcat.
                    Log.d(TAG, "Subscribing to getDevices without user id");
                }
            }
        }).subscribe(new Consumer<List<Device>>() {
            @Override
            public void accept(@NonNull List<Device> devices) throws Exception {
                // The list is passed on as decoded; an empty list is still a success.
                getDevicesListener.onGetDevicesSuccess(devices);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getDevices without user id", throwable);
                }
                // On failure the listener gets only the Throwable; no partial list is delivered.
                getDevicesListener.onGetDevicesFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of Devices which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param transformer        the lifecycle transformer of the subscriber
     */
    private void getDevicesNoUserIdBound(final GetDevicesListener getDevicesListener,
            LifecycleTransformer<Object> transformer) {

        // The composed stream emits Object, so the success handler casts it to a list.
        mDeviceService.getDevices().compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getDevices without user id");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // The cast to List<Device> checks only that the object is a List. Its elements are
                // not checked, because generic types are erased, so a wrong element type would
                // show up only when the listener reads an element.
                try {
                    getDevicesListener.onGetDevicesSuccess((List<Device>) object);
                } catch (ClassCastException cce) {
                    getDevicesListener.onGetDevicesFailure(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getDevices without user id", throwable);
                }
                // Errors from the stream itself bypass the try above and come straight here.
                getDevicesListener.onGetDevicesFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of Devices by user ID which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param userId             the id of the user to get the devices of
     */
    public void getDevices(GetDevicesListener getDevicesListener, Integer userId) {
        // With a userId, the service is asked for that user's devices; a null Integer is passed on
        // unchecked.
        getDevicesWithUserIdUnbound(getDevicesListener, userId);
    }

    /**
     * Gets a list of Devices by user ID which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param yaleBindable       the Activity or Fragment of the subscriber
     * @param userId             the id of the user to get the devices of
     */
    public void getDevices(GetDevicesListener getDevicesListener, YaleBindable yaleBindable,
                           Integer userId) {
        // The three-argument bound overload: the listener, the lifecycle holder and the user id.
        getDevicesWithUserIdBound(getDevicesListener, yaleBindable.transformer(), userId);
    }

    /**
     * Gets a list of Devices by user ID which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param userId             the id of the user to get the devices of
     */
    private void getDevicesWithUserIdUnbound(final GetDevicesListener getDevicesListener,
                                             Integer userId) {

        // Same flow as the no-id variant, but the service call takes userId, and the log text says
        // "with user id" so the two are told apart in logcat.
        mDeviceService.getDevices(userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getDevices with user id");
                }
            }
        }).subscribe(new Consumer<List<Device>>() {
            @Override
            public void accept(@NonNull List<Device> devices) throws Exception {
                // As in the no-id form, an empty list counts as success.
                getDevicesListener.onGetDevicesSuccess(devices);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getDevices with user id", throwable);
                }
                // The error log names the user-id variant, but the listener method is the same one
                // used by the no-id variant.
                getDevicesListener.onGetDevicesFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of Devices by user ID which the current user has access to
     *
     * @param getDevicesListener the listener used to broadcast results of the network call
     * @param transformer        the lifecycle transformer of the subscriber
     * @param userId             the id of the user to get the devices of
     */
    private void getDevicesWithUserIdBound(final GetDevicesListener getDevicesListener,
            LifecycleTransformer<Object> transformer, Integer userId) {

        // Bound with-id variant; compose makes the emitted type Object, which is handled by a cast
        // below.
        mDeviceService.getDevices(userId).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getDevices with user id");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // As in the no-id bound variant, only the List type itself is checked by the cast;
                // element types are not.
                try {
                    // A ClassCastException from this cast or from inside the listener's success
                    // method is turned into a failure call.
                    getDevicesListener.onGetDevicesSuccess((List<Device>) object);
                } catch (ClassCastException cce) {
                    getDevicesListener.onGetDevicesFailure(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getDevices with user id", throwable);
                }
                // Stream errors are passed on directly, without being wrapped.
                getDevicesListener.onGetDevicesFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of users which have been granted access to a device
     *
     * @param getUsersListener the listener used to broadcast results of the network call
     * @param deviceId         the id of the device to get the users of
     * @param page             the page of users to return
     */
    public void getUsers(GetUsersListener getUsersListener, Integer deviceId,
                         Integer page) {
        // The page number is passed through unchanged; this class sets no default and no range.
        getUsersUnbound(getUsersListener, deviceId, page);
    }

    /**
     * Gets a list of users which have been granted access to a device
     *
     * @param getUsersListener the listener used to broadcast results of the network call
     * @param yaleBindable     the Activity or Fragment of the subscriber
     * @param deviceId         the id of the device to get the users of
     * @param page             the page of users to return
     */
    public void getUsers(GetUsersListener getUsersListener, YaleBindable yaleBindable,
                         Integer deviceId, Integer page) {
        // The bound form takes the same deviceId and page, with the transformer from yaleBindable.
        getUsersBound(getUsersListener, yaleBindable.transformer(), deviceId, page);
    }

    /**
     * Gets a list of users which have been granted access to a device
     *
     * @param getUsersListener the listener used to broadcast results of the network call
     * @param deviceId         the id of the device to get the users of
     * @param page             the page of users to return
     */
    private void getUsersUnbound(final GetUsersListener getUsersListener, Integer deviceId,
                                 Integer page) {

        // Both deviceId and page go to the service; the result is one page of users as a
        // List<User>.
        mDeviceService.getUsers(deviceId, page).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getUsers");
                }
            }
        }).subscribe(new Consumer<List<User>>() {
            @Override
            public void accept(@NonNull List<User> users) throws Exception {
                // An empty page is delivered as an empty list through the success method, not as a
                // failure.
                getUsersListener.onGetUsersSuccess(users);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getUsers", throwable);
                }
                // The listener gets the raw Throwable, which may be an HTTP or parsing error from
                // the service layer.
                getUsersListener.onGetUsersFailure(throwable);
            }
        });
    }

    /**
     * Gets a list of users which have been granted access to a device
     *
     * @param getUsersListener the listener used to broadcast results of the network call
     * @param transformer      the lifecycle transformer of the subscriber
     * @param deviceId         the id of the device to get the users of
     * @param page             the page of users to return
     */
    private void getUsersBound(final GetUsersListener getUsersListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, Integer page) {

        // The bound users call; compose turns the stream into Object, so the handler below casts
        // it.
        mDeviceService.getUsers(deviceId, page).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getUsers");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                try {
                    // The cast checks only that the object is a List; the User element type is not
                    // verified here.
                    getUsersListener.onGetUsersSuccess((List<User>) object);
                } catch (ClassCastException cce) {
                    // A ClassCastException, whether from the cast or from inside the listener, is
                    // reported as a failure instead of escaping to RxJava.
                    getUsersListener.onGetUsersFailure(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getUsers", throwable);
                }
                // Errors raised upstream of the cast skip the try block and arrive here.
                getUsersListener.onGetUsersFailure(throwable);
            }
        });
    }

    /**
     * Invites a user to a device
     *
     * @param inviteUserListener the listener used to broadcast results of the network call
     * @param deviceId           the id of the device to invite the user to
     * @param email              the email of the user to invite
     * @param role               the role to grant the user
     */
    public void inviteUser(InviteUserListener inviteUserListener, Integer deviceId, String email,
                           @NonNull String role) {
        // InviteParams pairs the email with the role string; neither value is checked here before
        // sending.
        InviteParams inviteParams = new InviteParams(email, role);
        // The deviceId travels separately from the params and identifies the device in the service
        // call.
        inviteUserUnbound(inviteUserListener, deviceId, inviteParams);
    }

    /**
     * Invites a user to a device
     *
     * @param inviteUserListener the listener used to broadcast results of the network call
     * @param yaleBindable       the Activity or Fragment of the subscriber
     * @param deviceId           the id of the device to invite the user to
     * @param email              the email of the user to invite
     * @param role               the role to grant the user
     */
    public void inviteUser(InviteUserListener inviteUserListener, YaleBindable yaleBindable,
                           Integer deviceId, String email, String role) {
        // The bound overload builds the same InviteParams as the unbound one.
        InviteParams inviteParams = new InviteParams(email, role);
        inviteUserBound(inviteUserListener, yaleBindable.transformer(), deviceId, inviteParams);
    }

    /**
     * Invites a user to a device
     *
     * @param inviteUserListener the listener used to broadcast results of the network call
     * @param deviceId           the id of the device to invite the user to
     * @param inviteParams       contains the params of the network call
     */
    private void inviteUserUnbound(final InviteUserListener inviteUserListener,
                                   Integer deviceId, InviteParams inviteParams) {

        // The invite response is typed User on this path, and the handler below looks at its id to
        // pick the success overload.
        mDeviceService.inviteUser(deviceId, inviteParams).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to inviteUser");
                }
            }
        }).subscribe(new Consumer<User>() {
            @Override
            public void accept(@NonNull User user) throws Exception {
                // The returned User decides which success overload runs: with an id, the one
                // taking a User; with a null id, the one with no arguments. For example, a body
                // decoded to a User with id 42 calls onInviteUserSuccess(user).
                if (user.getId() != null) {
                    inviteUserListener.onInviteUserSuccess(user);
                } else {
                    // This path covers a User whose id field is null, so the listener is not
                    // handed an object without an id.
                    inviteUserListener.onInviteUserSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with inviteUser", throwable);
                }
                // Failure is reported once, with the Throwable from the stream.
                inviteUserListener.onInviteUserFailure(throwable);
            }
        });
    }

    /**
     * Invites a user to a device
     *
     * @param inviteUserListener the listener used to broadcast results of the network call
     * @param transformer        the lifecycle transformer of the subscriber
     * @param deviceId           the id of the device to invite the user to
     * @param inviteParams       contains the params of the network call
     */
    private void inviteUserBound(final InviteUserListener inviteUserListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, InviteParams inviteParams) {

        // In the bound invite call, the composed stream emits Object and the handler sorts out the
        // type.
        mDeviceService.inviteUser(deviceId, inviteParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to inviteUser");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // A User value follows the same id rule as the unbound path; any other object is
                // still reported through the no-argument success method, not as a failure.
                if (object instanceof User) {
                    User user = (User) object;
                    // A User with id 42 goes to onInviteUserSuccess(user); a User with a null id
                    // goes to the no-argument method.
                    if (user.getId() != null) {
                        inviteUserListener.onInviteUserSuccess(user);
                    } else {
                        inviteUserListener.onInviteUserSuccess();
                    }
                } else {
                    // Here a non-User result is treated as success without data, which differs
                    // from the other bound handlers that turn a wrong type into a failure.
                    inviteUserListener.onInviteUserSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with inviteUser", throwable);
                }
                // Only stream errors reach the failure method on this bound invite path.
                inviteUserListener.onInviteUserFailure(throwable);
            }
        });
    }

    /**
     * Links a user to the Device with the given role
     *
     * @param linkUserListener the listener used to broadcast results of the network call
     * @param deviceId         the id of the device to grant access of
     * @param userId           the id of the user to grant access
     * @param role             the role the user has after being granted access
     */
    public void linkUser(LinkUserListener linkUserListener, Integer deviceId,
                         Integer userId, String role) {
        // LinkParams carries the userId and role; the deviceId is passed separately to the service
        // call.
        LinkParams linkParams = new LinkParams(userId, role);
        // This unbound helper is declared as linkUserUnbound, and the call names it exactly.
        linkUserUnbound(linkUserListener, deviceId, linkParams);
    }

    /**
     * Links a user to the Device with the given role
     *
     * @param linkUserListener the listener used to broadcast results of the network call
     * @param yaleBindable     the Activity or Fragment of the subscriber
     * @param deviceId         the id of the device to grant access of
     * @param userId           the id of the user to grant access
     * @param role             the role the user has after being granted access
     */
    public void linkUser(LinkUserListener linkUserListener, YaleBindable yaleBindable,
                         Integer deviceId, Integer userId, String role) {
        // The bound form builds the same LinkParams as the unbound one.
        LinkParams linkParams = new LinkParams(userId, role);
        linkUserBound(linkUserListener, yaleBindable.transformer(), deviceId, linkParams);
    }

    /**
     * Links a user to the Device with the given role
     *
     * @param linkUserListener the listener used to broadcast results of the network call
     * @param deviceId         the id of the device to grant access of
     * @param linkParams       contains the params of the network call
     */
    private void linkUserUnbound(final LinkUserListener linkUserListener, Integer deviceId,
                                  LinkParams linkParams) {

        // The link call answers with the Device after the change.
        mDeviceService.linkUser(deviceId, linkParams).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to linkUser");
                }
            }
        }).subscribe(new Consumer<Device>() {
            @Override
            public void accept(@NonNull Device device) throws Exception {
                // The Device from the service is passed straight on; the listener can read the
                // updated access from it.
                linkUserListener.onLinkUserSuccess(device);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with linkUser", throwable);
                }
                // The Throwable is passed on unchanged.
                linkUserListener.onLinkUserFailure(throwable);
            }
        });
    }

    /**
     * Links a user to the Device with the given role
     *
     * @param linkUserListener the listener used to broadcast results of the network call
     * @param transformer      the lifecycle transformer of the subscriber
     * @param deviceId         the id of the device to grant access of
     * @param linkParams       contains the params of the network call
     */
    private void linkUserBound(final LinkUserListener linkUserListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, LinkParams linkParams) {

        // The composed stream is typed Object, so the handler checks that the value is a Device.
        mDeviceService.linkUser(deviceId, linkParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to linkUser");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // Any value other than a Device becomes a RuntimeException on the failure method,
                // the same rule as in createDeviceBound.
                if (object instanceof Device) {
                    linkUserListener.onLinkUserSuccess((Device) object);
                } else {
                    linkUserListener.onLinkUserFailure(
                            new RuntimeException("Response object was not of type Device"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with linkUser", throwable);
                }
                // Errors from the transformer or from the network share this failure method.
                linkUserListener.onLinkUserFailure(throwable);
            }
        });
    }

    /**
     * Makes a user an admin of the Device
     *
     * @param makeUserAdminListener the listener used to broadcast results of the network call
     * @param deviceId              the id of the device to add the new admin to
     * @param userId                the id of the user to grant admin access
     */
    public void makeUserAdmin(MakeUserAdminListener makeUserAdminListener, Integer deviceId,
                              Integer userId) {
        // The role is fixed to Role.ADMIN, so this is a setRole call in which the caller has no
        // choice of role.
        SetRoleParams setRoleParams = new SetRoleParams(userId, Role.ADMIN);
        // The deviceId selects the device; setRoleParams carries both the user and the role.
        makeUserAdminUnbound(makeUserAdminListener, deviceId, setRoleParams);
    }

    /**
     * Makes a user an admin of the Device
     *
     * @param makeUserAdminListener the listener used to broadcast results of the network call
     * @param yaleBindable          the Activity or Fragment of the subscriber
     * @param deviceId              the id of the device to add the new admin to
     * @param userId                the id of the user to grant admin access
     */
    public void makeUserAdmin(MakeUserAdminListener makeUserAdminListener,
            YaleBindable yaleBindable, Integer deviceId, Integer userId) {

        // The bound form uses the same fixed Role.ADMIN.
        SetRoleParams setRoleParams = new SetRoleParams(userId, Role.ADMIN);
        makeUserAdminBound(makeUserAdminListener, yaleBindable.transformer(),
                deviceId, setRoleParams);
    }

    /**
     * Makes a user an admin of the Device
     *
     * @param makeUserAdminListener the listener used to broadcast results of the network call
     * @param deviceId              the id of the device to add the new admin to
     * @param setRoleParams         contains the params of the network call
     */
    private void makeUserAdminUnbound(final MakeUserAdminListener makeUserAdminListener,
                                      Integer deviceId, SetRoleParams setRoleParams) {

        // setRole emits Response<Void>. The admin listener's methods are onMakeUserAdminSuccess
        // and onMakeUserAdminError, not the Failure names used by most other listeners.
        mDeviceService.setRole(deviceId, setRoleParams).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to makeUserAdmin");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // The Response parameter is not read; success carries no data.
                makeUserAdminListener.onMakeUserAdminSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with makeUserAdmin", throwable);
                }
                // This listener's failure callback is named onMakeUserAdminError.
                makeUserAdminListener.onMakeUserAdminError(throwable);
            }
        });
    }

    /**
     * Makes a user an admin of the Device
     *
     * @param makeUserAdminListener the listener used to broadcast results of the network call
     * @param transformer           the lifecycle transformer of the subscriber
     * @param deviceId              the id of the device to add the new admin to
     * @param setRoleParams         contains the params of the network call
     */
    private void makeUserAdminBound(final MakeUserAdminListener makeUserAdminListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, SetRoleParams setRoleParams) {

        // In the bound setRole call, every emitted Object counts as success, since no model is
        // expected.
        mDeviceService.setRole(deviceId, setRoleParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to makeUserAdmin");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The Object parameter is ignored; only the fact that a value arrived matters.
                makeUserAdminListener.onMakeUserAdminSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with makeUserAdmin", throwable);
                }
                // The bound and unbound forms report errors through the same listener method.
                makeUserAdminListener.onMakeUserAdminError(throwable);
            }
        });
    }

    /**
     * Sends a command to reset the radio chip on the Lock
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the Lock to send the reset signal to
     */
    public void sendZwaveResetCommand(ZwaveRequestListener zwaveRequestListener,
                                      Integer deviceId) {
        // A fresh Zwave with only the reset flag set. The unregister variants set only the
        // unregister flag, and all four forms end in the same sendZwaveRequest call.
        Zwave zwave = new Zwave();
        // This is the only field set on this Zwave object; nothing in this method sets the
        // unregister flag.
        zwave.setReset(true);
        // ZwaveParams wraps the Zwave as the request body.
        ZwaveParams zwaveParams = new ZwaveParams(zwave);
        // The unbound helper used here is shared with sendZwaveUnregisterCommand; only the body
        // differs.
        sendZwaveRequestUnbound(zwaveRequestListener, deviceId, zwaveParams);
    }

    /**
     * Sends a command to reset the radio chip on the Lock
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param deviceId             the id of the Lock to send the reset signal to
     */
    public void sendZwaveResetCommand(ZwaveRequestListener zwaveRequestListener,
                                      YaleBindable yaleBindable, Integer deviceId) {
        // The bound reset builds the same body as the unbound reset.
        Zwave zwave = new Zwave();
        zwave.setReset(true);
        ZwaveParams zwaveParams = new ZwaveParams(zwave);
        // The bound helper is also shared by both commands.
        sendZwaveRequestBound(zwaveRequestListener, yaleBindable.transformer(),
                deviceId, zwaveParams);
    }

    /**
     * Sends a command to the radio chip on the Lock to unregister
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the Lock to send the unregister signal to
     */
    public void sendZwaveUnregisterCommand(ZwaveRequestListener zwaveRequestListener,
                                           Integer deviceId) {
        // Only the unregister flag is set, so this body and the reset body differ in exactly one
        // field.
        Zwave zwave = new Zwave();
        // Set to true here; reset stays unset on this object.
        zwave.setUnregister(true);
        ZwaveParams zwaveParams = new ZwaveParams(zwave);
        // This goes through the same unbound helper as the reset command.
        sendZwaveRequestUnbound(zwaveRequestListener, deviceId, zwaveParams);
    }

    /**
     * Sends a command to the radio chip on the Lock to unregister
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param deviceId             the id of the Lock to send the unregister signal to
     */
    public void sendZwaveUnregisterCommand(ZwaveRequestListener zwaveRequestListener,
                                           YaleBindable yaleBindable, Integer deviceId) {
        // The bound unregister builds the same body as the unbound one.
        Zwave zwave = new Zwave();
        zwave.setUnregister(true);
        ZwaveParams zwaveParams = new ZwaveParams(zwave);
        // The lifecycle transformer is taken from yaleBindable at this moment.
        sendZwaveRequestBound(zwaveRequestListener, yaleBindable.transformer(),
                deviceId, zwaveParams);
    }

    /**
     * Sends Zwave commands
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param deviceId             the id of the Device
     * @param zwaveParams          contains the params of the network call
     */
    private void sendZwaveRequestUnbound(final ZwaveRequestListener zwaveRequestListener,
                                         Integer deviceId, ZwaveParams zwaveParams) {

        // Every Z-Wave command uses this one endpoint; which action runs depends only on the flags
        // set in zwaveParams.
        mDeviceService.sendZwaveRequest(deviceId, zwaveParams)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to sendZwaveRequest");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // A Response<Void> only signals that the command was accepted; the listener gets
                // no payload.
                zwaveRequestListener.onZwaveRequestSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with sendZwaveRequest", throwable);
                }
                // This listener's failure method is onZwaveRequestError.
                zwaveRequestListener.onZwaveRequestError(throwable);
            }
        });
    }

    /**
     * Sends Zwave commands
     *
     * @param zwaveRequestListener the listener used to broadcast results of the network call
     * @param transformer          the lifecycle transformer of the subscriber
     * @param deviceId             the id of the Device
     * @param zwaveParams          contains the params of the network call
     */
    private void sendZwaveRequestBound(final ZwaveRequestListener zwaveRequestListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, ZwaveParams zwaveParams) {

        // The bound form of the command request; any emitted Object means success.
        mDeviceService.sendZwaveRequest(deviceId, zwaveParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to sendZwaveRequest");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The emitted value is ignored, as on the unbound path.
                zwaveRequestListener.onZwaveRequestSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with sendZwaveRequest", throwable);
                }
                // Failures from either command, reset or unregister, arrive through this one
                // method.
                zwaveRequestListener.onZwaveRequestError(throwable);
            }
        });
    }

    /**
     * Get the status of a Device
     *
     * @param statusListener the listener used to broadcast results of the network call
     * @param deviceId       the id of the Device
     */
    public void getStatus(StatusListener statusListener, Integer deviceId) {
        // The device id alone selects the device; nothing else is sent.
        getStatusUnbound(statusListener, deviceId);
    }

    /**
     * Get the status of a Device
     *
     * @param statusListener the listener used to broadcast results of the network call
     * @param yaleBindable   the Activity or Fragment of the subscriber
     * @param deviceId       the id of the Device
     */
    public void getStatus(StatusListener statusListener, YaleBindable yaleBindable,
                          Integer deviceId) {
        // Bound variant; the request can be ended together with the caller's lifecycle.
        getStatusBound(statusListener, yaleBindable.transformer(), deviceId);
    }

    /**
     * Get the status of a Device
     *
     * @param statusListener the listener used to broadcast results of the network call
     * @param deviceId       the id of the Device
     */
    private void getStatusUnbound(final StatusListener statusListener, Integer deviceId) {

        // status emits a Status, which is passed on unchanged on this unbound path.
        mDeviceService.status(deviceId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getStatus");
                }
            }
        }).subscribe(new Consumer<Status>() {
            @Override
            public void accept(@NonNull Status status) throws Exception {
                // The Status object goes to the listener as decoded.
                statusListener.onGetStatusSuccess(status);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getStatus", throwable);
                }
                // This listener's failure method is onGetStatusError.
                statusListener.onGetStatusError(throwable);
            }
        });
    }

    /**
     * Get the status of a Device
     *
     * @param statusListener the listener used to broadcast results of the network call
     * @param transformer    the lifecycle transformer of the subscriber
     * @param deviceId       the id of the Device
     */
    private void getStatusBound(final StatusListener statusListener,
            LifecycleTransformer<Object> transformer, Integer deviceId) {

        // The bound status call emits Object after compose; the handler casts it.
        mDeviceService.status(deviceId).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getStatus");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // The cast and the listener call share one try block.
                try {
                    // A value that is not a Status throws ClassCastException here and is reported
                    // as an error; one thrown inside the listener's success method is caught the
                    // same way.
                    statusListener.onGetStatusSuccess((Status) object);
                } catch (ClassCastException cce) {
                    statusListener.onGetStatusError(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getStatus", throwable);
                }
                // Stream errors skip the try above and come straight here.
                statusListener.onGetStatusError(throwable);
            }
        });
    }

    /**
     * Transfers ownership of a Device
     *
     * @param transferOwnershipListener the listener used to broadcast results of the network call
     * @param deviceId                  the id of the Device
     * @param userId                    the id of the User to which we transfer to ownership
     */
    public void transferOwnership(TransferOwnershipListener transferOwnershipListener,
                                  Integer deviceId, Integer userId) {
        // TransferOwnershipParams carries only the new owner's userId; the device id is a separate
        // argument.
        TransferOwnershipParams transferOwnershipParams = new TransferOwnershipParams(userId);
        // This hands the built params to the unbound helper, whose result has no body.
        transferOwnershipUnbound(transferOwnershipListener, deviceId, transferOwnershipParams);
    }

    /**
     * Transfers ownership of a Device
     *
     * @param transferOwnershipListener the listener used to broadcast results of the network call
     * @param yaleBindable              the Activity or Fragment of the subscriber
     * @param deviceId                  the id of the Device
     * @param userId                    the id of the User to which we transfer to ownership
     */
    public void transferOwnership(TransferOwnershipListener transferOwnershipListener,
            YaleBindable yaleBindable, Integer deviceId, Integer userId) {

        // The bound form builds the same params as the unbound one.
        TransferOwnershipParams transferOwnershipParams = new TransferOwnershipParams(userId);
        transferOwnershipBound(transferOwnershipListener, yaleBindable.transformer(),
                deviceId, transferOwnershipParams);
    }

    /**
     * Transfers ownership of a Device
     *
     * @param transferOwnershipListener the listener used to broadcast results of the network call
     * @param deviceId                  the id of the Device
     * @param transferOwnershipParams   contains the params of the network call
     */
    private void transferOwnershipUnbound(final TransferOwnershipListener transferOwnershipListener,
                                          Integer deviceId,
                                          TransferOwnershipParams transferOwnershipParams) {

        // The service call returns Response<Void>, so the listener learns only that the transfer
        // call completed.
        mDeviceService.transferOwnership(deviceId, transferOwnershipParams)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to transferOwnership");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // The Response is not read; reaching here is the success signal.
                transferOwnershipListener.onTransferOwnershipSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with transferOwnership", throwable);
                }
                // The Throwable is passed on unchanged.
                transferOwnershipListener.onTransferOwnershipFailure(throwable);
            }
        });
    }

    /**
     * Transfers ownership of a Device
     *
     * @param transferOwnershipListener the listener used to broadcast results of the network call
     * @param transformer               the lifecycle transformer of the subscriber
     * @param deviceId                  the id of the Device
     * @param transferOwnershipParams   contains the params of the network call
     */
    private void transferOwnershipBound(final TransferOwnershipListener transferOwnershipListener,
            LifecycleTransformer<Object> transformer, Integer deviceId,
            TransferOwnershipParams transferOwnershipParams) {

        // After compose, any emitted Object counts as success.
        mDeviceService.transferOwnership(deviceId, transferOwnershipParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to transferOwnership");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // No data accompanies success, matching the Void response.
                transferOwnershipListener.onTransferOwnershipSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with transferOwnership", throwable);
                }
                // Both stream and transformer errors reach the listener here.
                transferOwnershipListener.onTransferOwnershipFailure(throwable);
            }
        });
    }

    /**
     * Updates the configuration of a Device
     *
     * @param updateConfigurationListener the listener used to broadcast results of the network call
     * @param deviceId                    the id of the Device
     * @param updatedConfiguration        contains the updated config
     */
    public void updateConfiguration(UpdateConfigurationListener updateConfigurationListener,
                                    Integer deviceId, Configuration updatedConfiguration) {
        // The whole Configuration is wrapped as the request body, and its fields are serialized by
        // the shared Gson from GsonUtils.
        ConfigurationParams configurationParams = new ConfigurationParams(updatedConfiguration);
        // The device id goes in the call, and the configuration goes in the body.
        updateConfigurationUnbound(updateConfigurationListener, deviceId, configurationParams);
    }

    /**
     * Updates the configuration of a Device
     *
     * @param updateConfigurationListener the listener used to broadcast results of the network call
     * @param yaleBindable                the Activity or Fragment of the subscriber
     * @param deviceId                    the id of the Device
     * @param updatedConfiguration        contains the updated config
     */
    public void updateConfiguration(UpdateConfigurationListener updateConfigurationListener,
            YaleBindable yaleBindable, Integer deviceId, Configuration updatedConfiguration) {

        // The bound form wraps the configuration the same way.
        ConfigurationParams configurationParams = new ConfigurationParams(updatedConfiguration);
        updateConfigurationBound(updateConfigurationListener, yaleBindable.transformer(),
                deviceId, configurationParams);
    }

    /**
     * Updates the configuration of a Device
     *
     * @param updateConfigurationListener the listener used to broadcast results of the network call
     * @param deviceId                    the id of the Device
     * @param configurationParams         contains the params of the network call
     */
    private void updateConfigurationUnbound(final UpdateConfigurationListener
                                                    updateConfigurationListener,
                                                    Integer deviceId,
                                                    ConfigurationParams configurationParams) {

        // The update answers with Response<Void>, so the updated configuration is not returned;
        // call getConfiguration to read it back.
        mDeviceService.updateConfiguration(deviceId, configurationParams)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to updateConfiguration");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // The Response is ignored, and the listener's success method takes no arguments.
                updateConfigurationListener.onUpdateConfigurationSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with updateConfiguration", throwable);
                }
                // Failure carries the Throwable from the service.
                updateConfigurationListener.onUpdateConfigurationFailure(throwable);
            }
        });
    }

    /**
     * Updates the configuration of a Device
     *
     * @param updateConfigurationListener the listener used to broadcast results of the network call
     * @param transformer                 the lifecycle transformer of the subscriber
     * @param deviceId                    the id of the Device
     * @param configurationParams         contains the params of the network call
     */
    private void updateConfigurationBound(final UpdateConfigurationListener
                                                  updateConfigurationListener,
            LifecycleTransformer<Object> transformer, Integer deviceId,
            ConfigurationParams configurationParams) {

        // This is the bound update; the type of the emitted value does not matter here.
        mDeviceService.updateConfiguration(deviceId, configurationParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to updateConfiguration");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Success is signalled whenever the composed stream emits a value.
                updateConfigurationListener.onUpdateConfigurationSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with updateConfiguration", throwable);
                }
                // This error path is shared with the unbound form.
                updateConfigurationListener.onUpdateConfigurationFailure(throwable);
            }
        });
    }

    /**
     * Updates the name of a Device
     *
     * @param updateDeviceNameListener the listener used to broadcast results of the network call
     * @param deviceId                 the id of the Device
     * @param updateDeviceName         the updated name
     */
    public void updateDeviceName(UpdateDeviceNameListener updateDeviceNameListener,
            Integer deviceId, String updateDeviceName) {
        // A blank Device with only its name set is used as the body, so the request carries the
        // rename alone.
        Device device = new Device();
        // The name is not checked; a null or empty name is sent as it is.
        device.setName(updateDeviceName);
        // The device id identifies which device to rename; the Device object is only the body.
        updateDeviceNameUnbound(updateDeviceNameListener, deviceId, device);
    }

    /**
     * Updates the name of a Device
     *
     * @param updateDeviceNameListener the listener used to broadcast results of the network call
     * @param yaleBindable             the Activity or Fragment of the subscriber
     * @param deviceId                 the id of the Device
     * @param updateDeviceName         the updated name
     */
    public void updateDeviceName(UpdateDeviceNameListener updateDeviceNameListener,
            YaleBindable yaleBindable, Integer deviceId, String updateDeviceName) {

        // The bound form builds the same one-field Device.
        Device device = new Device();
        device.setName(updateDeviceName);
        // The transformer is fetched from yaleBindable at call time.
        updateDeviceNameBound(updateDeviceNameListener, yaleBindable.transformer(), deviceId, device);
    }

    /**
     * Updates the name of a Device
     *
     * @param updateDeviceNameListener the listener used to broadcast results of the network call
     * @param deviceId                 the id of the Device
     * @param device                   contains the params of the network call
     */
    private void updateDeviceNameUnbound(final UpdateDeviceNameListener updateDeviceNameListener,
                                         Integer deviceId, Device device) {

        // The service takes the device id and the Device body, and answers with Response<Void>.
        mDeviceService.updateDeviceName(deviceId, device)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to updateDeviceName");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // The rename result has no body, so success carries no data.
                updateDeviceNameListener.onUpdateDeviceNameSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with updateDeviceName", throwable);
                }
                // The Throwable is passed on unchanged.
                updateDeviceNameListener.onUpdateDeviceNameFailure(throwable);
            }
        });
    }

    /**
     * Updates the name of a Device
     *
     * @param updateDeviceNameListener the listener used to broadcast results of the network call
     * @param transformer              the lifecycle transformer of the subscriber
     * @param deviceId                 the id of the Device
     * @param device                   contains the params of the network call
     */
    private void updateDeviceNameBound(final UpdateDeviceNameListener updateDeviceNameListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, Device device) {

        // In the bound rename, any emitted Object means success.
        mDeviceService.updateDeviceName(deviceId, device).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to updateDeviceName");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The Object value is ignored.
                updateDeviceNameListener.onUpdateDeviceNameSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with updateDeviceName", throwable);
                }
                // This failure path is shared with the unbound rename.
                updateDeviceNameListener.onUpdateDeviceNameFailure(throwable);
            }
        });
    }

    /**
     * Unlinks a user with a Device
     *
     * @param unlinkUserListener the listener used to broadcast results of the network call
     * @param deviceId           the id of the Device
     * @param userId             the id of the User to unlink
     */
    public void unlinkUser(UnlinkUserListener unlinkUserListener, Integer deviceId, Integer userId) {
        // Both ids go straight to the service; there is no params object for unlinking.
        unlinkUserUnbound(unlinkUserListener, deviceId, userId);
    }

    /**
     * Unlinks a user with a Device
     *
     * @param unlinkUserListener the listener used to broadcast results of the network call
     * @param yaleBindable       the Activity or Fragment of the subscriber
     * @param deviceId           the id of the Device
     * @param userId             the id of the User to unlink
     */
    public void unlinkUser(UnlinkUserListener unlinkUserListener, YaleBindable yaleBindable,
                           Integer deviceId, Integer userId) {
        // The bound unlink uses the same two ids.
        unlinkUserBound(unlinkUserListener, yaleBindable.transformer(), deviceId, userId);
    }

    /**
     * Unlinks a user with a Device
     *
     * @param unlinkUserListener the listener used to broadcast results of the network call
     * @param deviceId           the id of the Device
     * @param userId             the id of the User to unlink
     */
    private void unlinkUserUnbound(final UnlinkUserListener unlinkUserListener, Integer deviceId,
                                   Integer userId) {

        // The unlink answers with Response<Void>, so nothing about the remaining users is
        // returned.
        mDeviceService.unlinkUser(deviceId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to unlinkUser");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // Success carries no data; call getUsers to see the new access list.
                unlinkUserListener.onUnlinkUserSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with unlinkUser", throwable);
                }
                // The Throwable is passed on unchanged.
                unlinkUserListener.onUnlinkUserFailure(throwable);
            }
        });
    }

    /**
     * Unlinks a user with a Device
     *
     * @param unlinkUserListener the listener used to broadcast results of the network call
     * @param transformer        the lifecycle transformer of the subscriber
     * @param deviceId           the id of the Device
     * @param userId             the id of the User to unlink
     */
    private void unlinkUserBound(final UnlinkUserListener unlinkUserListener,
            LifecycleTransformer<Object> transformer, Integer deviceId, Integer userId) {

        // In the bound unlink, any emitted Object counts as success.
        mDeviceService.unlinkUser(deviceId, userId).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to unlinkUser");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The value from the stream is ignored.
                unlinkUserListener.onUnlinkUserSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with unlinkUser", throwable);
                }
                // The same failure method serves both forms.
                unlinkUserListener.onUnlinkUserFailure(throwable);
            }
        });
    }

    /**
     * Creates an Event given a newly taken snapshot image file and Device
     *
     * @param createEventFromSnapshotListener the listener used to broadcast results of the network
     *                                        call
     * @param device                          the Device in which the Event belongs to
     * @param eventImage                      the image File which will be uploaded
     */
    public void createEventFromSnapshot(CreateEventFromSnapshotListener
            createEventFromSnapshotListener, Device device, File eventImage) {
        // The Device and the image File go to the unbound helper as they are; this method reads
        // neither of them.
        createEventFromSnapshotUnbound(createEventFromSnapshotListener, device, eventImage);
    }

    /**
     * Creates an Event given a newly taken snapshot image file and Device
     *
     * @param createEventFromSnapshotListener the listener used to broadcast results of the network
     *                                        call
     * @param yaleBindable                    the Activity or Fragment of the subscriber
     * @param device                          the Device in which the Event belongs to
     * @param eventImage                      the image File which will be uploaded
     */
    public void createEventFromSnapshot(CreateEventFromSnapshotListener
            createEventFromSnapshotListener, YaleBindable yaleBindable,
                                        Device device, File eventImage) {

        // The bound form passes the same Device and File, plus the caller's transformer.
        createEventFromSnapshotBound(createEventFromSnapshotListener, yaleBindable.transformer(),
                device, eventImage);
    }

    /**
     * Creates an Event given a newly taken snapshot image file and Device
     *
     * @param createEventFromSnapshotListener the listener used to broadcast results of the network
     *                                        call
     * @param device                          the Device in which the Event belongs to
     * @param eventImage                      the image File which will be uploaded
     */
    private void createEventFromSnapshotUnbound(final CreateEventFromSnapshotListener
                                                        createEventFromSnapshotListener,
                                                Device device, File eventImage) {

        // The Device and image File go straight to the event service, which builds the upload;
        // nothing here reads or checks the file first.
        mEventService.createFromSnapshot(device, eventImage)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to createEventFromSnapshot");
                }
            }
        }).subscribe(new Consumer<Event>() {
            @Override
            public void accept(@NonNull Event event) throws Exception {
                // The created Event from the service response is handed to the listener.
                createEventFromSnapshotListener.onCreateEventFromSnapshotSuccess(event);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with createEventFromSnapshot", throwable);
                }
                // A failure at any point of the upload arrives as this Throwable.
                createEventFromSnapshotListener.onCreateEventFromSnapshotFailure(throwable);
            }
        });
    }

    /**
     * Creates an Event given a newly taken snapshot image file and Device
     *
     * @param createEventFromSnapshotListener the listener used to broadcast results of the network
     *                                        call
     * @param transformer                     the lifecycle transformer of the subscriber
     * @param device                          the Device in which the Event belongs to
     * @param eventImage                      the image File which will be uploaded
     */
    private void createEventFromSnapshotBound(final CreateEventFromSnapshotListener
            createEventFromSnapshotListener, LifecycleTransformer<Object> transformer,
                                              Device device, File eventImage) {

        // The bound upload; compose turns the stream's type into Object, which is checked below.
        mEventService.createFromSnapshot(device, eventImage).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to createEventFromSnapshot");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // A value that is not an Event becomes a RuntimeException on the failure method,
                // so the listener only ever receives an Event.
                if (object instanceof Event) {
                    createEventFromSnapshotListener.onCreateEventFromSnapshotSuccess((Event) object);
                } else {
                    createEventFromSnapshotListener.onCreateEventFromSnapshotFailure(
                            new RuntimeException("Response object was not of type Event"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with createEventFromSnapshot", throwable);
                }
                // Stream errors bypass the type check and arrive directly.
                createEventFromSnapshotListener.onCreateEventFromSnapshotFailure(throwable);
            }
        });
    }

    /**
     * Get all Events for each Device which the logged in user has access to
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param page              the page of Events to return
     */
    public void getEvents(GetEventsListener getEventsListener, Integer page) {
        // Only the page is sent; which devices are included depends on the session token the
        // interceptor adds.
        getEventsNoIdArrayUnbound(getEventsListener, page);
    }

    /**
     * Get all Events for each Device which the logged in user has access to
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param yaleBindable      the Activity or Fragment of the subscriber
     * @param page              the page of Events to return
     */
    public void getEvents(GetEventsListener getEventsListener, YaleBindable yaleBindable,
            Integer page) {
        // The bound form of the same page request.
        getEventsNoIdArrayBound(getEventsListener, yaleBindable.transformer(), page);
    }

    /**
     * Get all Events for each Device which the logged in user has access to
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param page              the page of Events to return
     */
    private void getEventsNoIdArrayUnbound(final GetEventsListener getEventsListener,
                                           Integer page) {

        // The unbound stream is typed ArrayList<Event>, which the listener accepts as a
        // List<Event>.
        mEventService.getEvents(page)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getEvents no id array");
                }
            }
        }).subscribe(new Consumer<ArrayList<Event>>() {
            @Override
            public void accept(@NonNull ArrayList<Event> events) throws Exception {
                // An empty page arrives as an empty list through the success method.
                getEventsListener.onGetEventsSuccess(events);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getEvents no id array", throwable);
                }
                // The Throwable is passed on unchanged.
                getEventsListener.onGetEventsFailure(throwable);
            }
        });
    }

    /**
     * Get all Events for each Device which the logged in user has access to
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param transformer       the lifecycle transformer of the subscriber
     * @param page              the page of Events to return
     */
    private void getEventsNoIdArrayBound(final GetEventsListener getEventsListener,
            LifecycleTransformer<Object> transformer, Integer page) {

        // The bound events call; the handler below casts the Object to a list.
        mEventService.getEvents(page).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getEvents no id array");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                try {
                    // Only the List type is checked by this cast; the Event element type is not
                    // verified.
                    getEventsListener.onGetEventsSuccess((List<Event>) object);
                } catch (ClassCastException cce) {
                    // A ClassCastException from the cast or from inside the listener becomes a
                    // failure call.
                    getEventsListener.onGetEventsFailure(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getEvents no id array", throwable);
                }
                // Upstream errors arrive here without going through the try block.
                getEventsListener.onGetEventsFailure(throwable);
            }
        });
    }

    /**
     * Get all Events for a list of Device IDs
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param deviceIds         array of device IDs to retrieve events from
     * @param page              the page of Events to return
     */
    public void getEvents(GetEventsListener getEventsListener, Integer[] deviceIds,
                          Integer page) {
        // The array of device ids and the page are passed through unchanged; an empty or null
        // array is not checked here.
        getEventsWithIdArrayUnbound(getEventsListener, deviceIds, page);
    }

    /**
     * Get all Events for a list of Device IDs
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param yaleBindable      the Activity or Fragment of the subscriber
     * @param deviceIds         array of device IDs to retrieve events from
     * @param page              the page of Events to return
     */
    public void getEvents(GetEventsListener getEventsListener, YaleBindable yaleBindable,
                          Integer[] deviceIds, Integer page) {

        // The bound form takes the same array and page.
        getEventsWithIdArrayBound(getEventsListener, yaleBindable.transformer(), deviceIds,
                page);
    }

    /**
     * Get all Events for a list of Device IDs
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param deviceIds         array of device IDs to retrieve events from
     * @param page              the page of Events to return
     */
    private void getEventsWithIdArrayUnbound(final GetEventsListener getEventsListener,
                                             Integer[] deviceIds, Integer page) {

        // The id array and the page go to the service together; the result is one page of events
        // for those devices.
        mEventService.getEvents(deviceIds, page)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getEvents with id array");
                }
            }
        }).subscribe(new Consumer<ArrayList<Event>>() {
            @Override
            public void accept(@NonNull ArrayList<Event> events) throws Exception {
                // Both event variants report through the same success method.
                getEventsListener.onGetEventsSuccess(events);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getEvents with id array", throwable);
                }
                // The error log says "with id array"; the listener method is shared with the other
                // variant.
                getEventsListener.onGetEventsFailure(throwable);
            }
        });
    }

    /**
     * Get all Events for a list of Device IDs
     *
     * @param getEventsListener the listener used to broadcast results of the network call
     * @param transformer       the lifecycle transformer of the subscriber
     * @param deviceIds         array of device IDs to retrieve events from
     * @param page              the page of Events to return
     */
    private void getEventsWithIdArrayBound(final GetEventsListener getEventsListener,
            LifecycleTransformer<Object> transformer, Integer[] deviceIds, Integer page) {

        // In the bound id-array call, the composed stream emits Object.
        mEventService.getEvents(deviceIds, page).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getEvents with id array");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                try {
                    // This is the same unchecked list cast as in the no-id bound variant.
                    getEventsListener.onGetEventsSuccess((List<Event>) object);
                } catch (ClassCastException cce) {
                    // A cast failure, including one thrown inside the listener, is reported as
                    // failure.
                    getEventsListener.onGetEventsFailure(cce);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getEvents with id array", throwable);
                }
                // Stream errors arrive here unchanged.
                getEventsListener.onGetEventsFailure(throwable);
            }
        });
    }

    /**
     * Hide or Unhide an Event
     *
     * @param setIsHiddenOnEventListener the listener used to broadcast results of the network call
     * @param eventId                    the Event to hide or unhide
     * @param isHidden                   true if the Event should be hidden, false if shown
     */
    public void setIsHiddenOnEvent(SetIsHiddenOnEventListener setIsHiddenOnEventListener,
            Integer eventId, Boolean isHidden) {
        // isHidden is unboxed here, so a null Boolean throws NullPointerException on the caller's
        // thread before any request is made.
        SetHiddenParams setHiddenParams = new SetHiddenParams(isHidden.booleanValue());
        // The event id is passed separately; SetHiddenParams carries only the flag on this path.
        setIsHiddenOnEventUnbound(setIsHiddenOnEventListener, eventId, setHiddenParams);
    }

    /**
     * Hide or Unhide an Event
     *
     * @param setIsHiddenOnEventListener the listener used to broadcast results of the network call
     * @param yaleBindable               the Activity or Fragment of the subscriber
     * @param eventId                    the Event to hide or unhide
     * @param isHidden                   true if the Event should be hidden, false if shown
     */
    public void setIsHiddenOnEvent(SetIsHiddenOnEventListener setIsHiddenOnEventListener,
            YaleBindable yaleBindable, Integer eventId, Boolean isHidden) {

        // The bound form unboxes isHidden the same way, so it fails just as early on null.
        SetHiddenParams setHiddenParams = new SetHiddenParams(isHidden.booleanValue());
        setIsHiddenOnEventBound(setIsHiddenOnEventListener, yaleBindable.transformer(), eventId,
                setHiddenParams);
    }

    /**
     * Hide or Unhide an Event
     *
     * @param setIsHiddenOnEventListener the listener used to broadcast results of the network call
     * @param eventId                    the Event to hide or unhide
     * @param setHiddenParams            contains the params of the network call
     */
    private void setIsHiddenOnEventUnbound(final SetIsHiddenOnEventListener
                                                   setIsHiddenOnEventListener,
                                           Integer eventId, SetHiddenParams setHiddenParams) {

        // The service answers with Response<Void>; the new hidden state is not returned.
        mEventService.setIsHiddenOnEvent(eventId, setHiddenParams)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to setIsHiddenOnEvent");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // Success carries no data; the event's new state must be read again if needed.
                setIsHiddenOnEventListener.onSetIsHiddenOnEventSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with setIsHiddenOnEvent", throwable);
                }
                // The Throwable is passed on unchanged.
                setIsHiddenOnEventListener.onSetIsHiddenOnEventFailure(throwable);
            }
        });
    }

    /**
     * Hide or Unhide an Event
     *
     * @param setIsHiddenOnEventListener the listener used to broadcast results of the network call
     * @param transformer                the lifecycle transformer of the subscriber
     * @param eventId                    the Event to hide or unhide
     * @param setHiddenParams            contains the params of the network call
     */
    private void setIsHiddenOnEventBound(final SetIsHiddenOnEventListener
            setIsHiddenOnEventListener, LifecycleTransformer<Object> transformer, Integer eventId,
                                         SetHiddenParams setHiddenParams) {

        // The bound hide call; any emitted Object counts as success.
        mEventService.setIsHiddenOnEvent(eventId, setHiddenParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to setIsHiddenOnEvent");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The value from the stream is ignored.
                setIsHiddenOnEventListener.onSetIsHiddenOnEventSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with setIsHiddenOnEvent", throwable);
                }
                // Errors from both paths share this listener method.
                setIsHiddenOnEventListener.onSetIsHiddenOnEventFailure(throwable);
            }
        });
    }

    /**
     * Hides or shows several Events in one request: the ids and the flag travel together in
     * SetHiddenParams, so unlike the single-event form there is no separate event id argument. A
     * null isHidden throws NullPointerException on unboxing before any request is sent.
     */
    public void setIsHiddenOnMultipleEvents(SetIsHiddenOnMultipleEventsListener
            setIsHiddenOnMultipleEventsListener, Integer[] eventIds, Boolean isHidden) {

        // This uses the SetHiddenParams constructor that takes both the id array and the flag; the
        // array is passed as given.
        SetHiddenParams setHiddenParams = new SetHiddenParams(eventIds, isHidden.booleanValue());
        // No event id goes beside the params here, because the ids are inside the body.
        setIsHiddenOnMultipleEventsUnbound(setIsHiddenOnMultipleEventsListener, setHiddenParams);
    }

    /**
     * Bound form of the batch hide. The caller's transformer can end the stream when its lifecycle
     * ends, and the same unboxing rule for isHidden applies.
     */
    public void setIsHiddenOnMultipleEvents(SetIsHiddenOnMultipleEventsListener
            setIsHiddenOnMultipleEventsListener, YaleBindable yaleBindable,
                                            Integer[] eventIds, Boolean isHidden) {

        // The body is built just like in the unbound batch overload.
        SetHiddenParams setHiddenParams = new SetHiddenParams(eventIds, isHidden.booleanValue());
        setIsHiddenOnMultipleEventsBound(setIsHiddenOnMultipleEventsListener,
                yaleBindable.transformer(), setHiddenParams);
    }

    /**
     * Unbound helper for the batch hide: it subscribes to the service call, logs on subscribe, and
     * reports success or the error to the listener. The Disposable is dropped, so the request
     * cannot be cancelled from here.
     */
    private void setIsHiddenOnMultipleEventsUnbound(final SetIsHiddenOnMultipleEventsListener
            setIsHiddenOnMultipleEventsListener, SetHiddenParams setHiddenParams) {

        // The batch call takes only the params body and answers with Response<Void>.
        mEventService.setIsHiddenOnMultipleEvents(setHiddenParams)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to setIsHiddenOnMultipleEvents");
                }
            }
        }).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(@NonNull Response<Void> DataMutationResponse) throws Exception {
                // One success call covers the whole batch; this code gets no result for each
                // event.
                setIsHiddenOnMultipleEventsListener.onSetIsHiddenOnMultipleEventsSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with setIsHiddenOnMultipleEvents", throwable);
                }
                // A single Throwable reports a failure of the whole batch request.
                setIsHiddenOnMultipleEventsListener.onSetIsHiddenOnMultipleEventsFailure(throwable);
            }
        });
    }

    /**
     * Bound helper for the batch hide: the transformer is composed in first, so the success
     * handler receives Object and ignores it.
     */
    private void setIsHiddenOnMultipleEventsBound(final SetIsHiddenOnMultipleEventsListener
            setIsHiddenOnMultipleEventsListener, LifecycleTransformer<Object> transformer,
                                                  SetHiddenParams setHiddenParams) {

        // compose comes before doOnSubscribe, as in every bound helper, so the log fires when the
        // composed stream is subscribed.
        mEventService.setIsHiddenOnMultipleEvents(setHiddenParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to setIsHiddenOnMultipleEvents");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Any emitted value counts as success for the batch.
                setIsHiddenOnMultipleEventsListener.onSetIsHiddenOnMultipleEventsSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with setIsHiddenOnMultipleEvents", throwable);
                }
                // Stream and transformer errors both end here.
                setIsHiddenOnMultipleEventsListener.onSetIsHiddenOnMultipleEventsFailure(throwable);
            }
        });
    }

    /**
     * Finds a user by using the user ID passed in as a parameter
     *
     * @param getUserListener the listener used to broadcast results of the network call
     * @param userId          the id of the User to get
     */
    public void getUser(GetUserListener getUserListener, Integer userId) {
        // The user id is passed on unchecked.
        getUserUnbound(getUserListener, userId);
    }

    /**
     * Finds a user by using the user ID passed in as a parameter
     *
     * @param getUserListener the listener used to broadcast results of the network call
     * @param yaleBindable    the Activity or Fragment of the subscriber
     * @param userId          the id of the User to get
     */
    public void getUser(GetUserListener getUserListener, YaleBindable yaleBindable, Integer userId) {
        // The bound lookup by id.
        getUserBound(getUserListener, yaleBindable.transformer(), userId);
    }

    /**
     * Finds a user by using the user ID passed in as a parameter
     *
     * @param getUserListener the listener used to broadcast results of the network call
     * @param userId          the id of the User to get
     */
    private void getUserUnbound(final GetUserListener getUserListener, Integer userId) {

        // getById is typed User on this unbound path.
        mUserService.getById(userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getUser");
                }
            }
        }).subscribe(new Consumer<User>() {
            @Override
            public void accept(@NonNull User user) throws Exception {
                // The User is passed on as decoded.
                getUserListener.onGetUserSuccess(user);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getUser", throwable);
                }
                // The Throwable is passed on unchanged.
                getUserListener.onGetUserFailure(throwable);
            }
        });
    }

    /**
     * Finds a user by using the user ID passed in as a parameter
     *
     * @param getUserListener the listener used to broadcast results of the network call
     * @param transformer     the lifecycle transformer of the subscriber
     * @param userId          the id of the User to get
     */
    private void getUserBound(final GetUserListener getUserListener,
                              LifecycleTransformer<Object> transformer, Integer userId) {

        // Here compose and doOnSubscribe sit on the same line, but the order is the same as in the
        // other bound helpers.
        mUserService.getById(userId).compose(transformer).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to getUser");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // A value that is not a User becomes a RuntimeException on the failure method.
                if (object instanceof User) {
                    getUserListener.onGetUserSuccess((User) object);
                } else {
                    getUserListener.onGetUserFailure(
                            new RuntimeException("Response object was not of type User"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with getUser", throwable);
                }
                // This failure path is shared with the unbound lookup.
                getUserListener.onGetUserFailure(throwable);
            }
        });
    }

    /**
     * Logs in a user by using partner auth information
     *
     * @param loginListener the listener used to broadcast results of the network call
     * @param appId         the id of the partner
     * @param token         the auth token for the logged in user
     * @param uid           the user's id used by the partner
     */
    public void login(LoginListener loginListener, String appId, String token, String uid) {
        // The User carries only the partner uid; appId and token sit beside it in OemAuthParams.
        // Register builds the very same params shape.
        User user = new User();
        // The partner uid is the only field set on this User.
        user.setOemUid(uid);
        OemAuthParams oemAuthParams = new OemAuthParams(user, appId, token);
        // Login and register differ only in the service method they call, not in the body.
        loginUnbound(loginListener, oemAuthParams);
    }

    /**
     * Logs in a user by using partner auth information
     *
     * @param loginListener the listener used to broadcast results of the network call
     * @param yaleBindable  the Activity or Fragment of the subscriber
     * @param appId         the id of the partner
     * @param token         the auth token for the logged in user
     * @param uid           the user's id used by the partner
     */
    public void login(LoginListener loginListener, YaleBindable yaleBindable, String appId,
                      String token, String uid) {

        // The bound login builds the same OemAuthParams.
        User user = new User();
        user.setOemUid(uid);
        OemAuthParams oemAuthParams = new OemAuthParams(user, appId, token);
        loginBound(loginListener, yaleBindable.transformer(), oemAuthParams);
    }

    /**
     * Logs in a user by using partner auth information
     *
     * @param loginListener the listener used to broadcast results of the network call
     * @param oemAuthParams contains the params of the network call
     */
    private void loginUnbound(final LoginListener loginListener,
                              OemAuthParams oemAuthParams) {

        // A successful login only reaches the listener. Nothing here saves a token, so the caller
        // must call addSession before the interceptor starts sending the Authorization header.
        mUserService.login(oemAuthParams).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to login");
                }
            }
        }).subscribe(new Consumer<UserResponse>() {
            @Override
            public void accept(@NonNull UserResponse userResponse) throws Exception {
                // The UserResponse is handed on as it is; storing any token from it is up to the
                // listener.
                loginListener.onLoginSuccess(userResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with login", throwable);
                }
                // The Throwable is passed on unchanged.
                loginListener.onLoginFailure(throwable);
            }
        });
    }

    /**
     * Logs in a user by using partner auth information
     *
     * @param loginListener the listener used to broadcast results of the network call
     * @param transformer   the lifecycle transformer of the subscriber
     * @param oemAuthParams contains the params of the network call
     */
    private void loginBound(final LoginListener loginListener,
            LifecycleTransformer<Object> transformer, OemAuthParams oemAuthParams) {

        // The bound login; the type is checked below because compose widens it to Object.
        mUserService.login(oemAuthParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to login");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                if (object instanceof UserResponse) {
                    // Only a UserResponse reaches the success method; anything else becomes a
                    // failure.
                    loginListener.onLoginSuccess((UserResponse) object);
                } else {
                    loginListener.onLoginFailure(
                            new RuntimeException("Response object was not of type UserResponse"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with login", throwable);
                }
                // Stream errors share the failure method with the type mismatch above.
                loginListener.onLoginFailure(throwable);
            }
        });
    }

    /**
     * Refreshes a user's token
     *
     * @param refreshTokenListener the listener used to broadcast results of the network call
     * @param accessToken          the old access token
     * @param refreshToken         the refresh token
     */
    public void refreshToken(RefreshTokenListener refreshTokenListener, String accessToken,
                             String refreshToken) {
        // Both tokens go to the unbound helper unchecked.
        refreshTokenUnbound(refreshTokenListener, accessToken, refreshToken);
    }

    /**
     * Refreshes a user's token
     *
     * @param refreshTokenListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param accessToken          the old access token
     * @param refreshToken         the refresh token
     */
    public void refreshToken(RefreshTokenListener refreshTokenListener, YaleBindable yaleBindable,
                             String accessToken, String refreshToken) {

        // The bound form takes the same two tokens.
        refreshTokenBound(refreshTokenListener, yaleBindable.transformer(), accessToken,
                refreshToken);
    }

    /**
     * Refreshes a user's token
     *
     * @param refreshTokenListener the listener used to broadcast results of the network call
     * @param accessToken          the old access token
     * @param refreshToken         the refresh token
     */
    private void refreshTokenUnbound(final RefreshTokenListener refreshTokenListener,
                             String accessToken, String refreshToken) {

        // The old access token and the refresh token are sent together in one RefreshTokenParams
        // body.
        mUserService.refreshToken(new RefreshTokenParams(accessToken, refreshToken))
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to refreshToken");
                }
            }
        }).subscribe(new Consumer<RefreshTokenResponse>() {
            @Override
            public void accept(@NonNull RefreshTokenResponse refreshTokenResponse)
                    throws Exception {
                // The new token is handed to the listener and not stored. addSession is what
                // replaces the token the interceptor sends, so until it is called, requests keep
                // using the old token.
                refreshTokenListener.onRefreshTokenSuccess(refreshTokenResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with refreshToken", throwable);
                }
                // The Throwable is passed on unchanged; a failed refresh leaves the stored token
                // as it was.
                refreshTokenListener.onRefreshTokenFailure(throwable);
            }
        });
    }

    /**
     * Refreshes a user's token
     *
     * @param refreshTokenListener the listener used to broadcast results of the network call
     * @param transformer          the lifecycle transformer of the subscriber
     * @param accessToken          the old access token
     * @param refreshToken         the refresh token
     */
    private void refreshTokenBound(final RefreshTokenListener refreshTokenListener,
            LifecycleTransformer<Object> transformer, String accessToken,
            String refreshToken) {

        // Here compose comes right after the service call, with doOnSubscribe chained after it.
        mUserService.refreshToken(new RefreshTokenParams(accessToken, refreshToken))
                .compose(transformer).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to refreshToken");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                if (object instanceof RefreshTokenResponse) {
                    // Only a RefreshTokenResponse reaches the success method.
                    refreshTokenListener.onRefreshTokenSuccess((RefreshTokenResponse) object);
                } else {
                    // Any other value becomes a RuntimeException with a fixed message.
                    refreshTokenListener.onRefreshTokenFailure(
                            new RuntimeException(
                                    "Response object was not of type RefreshTokenResponse"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with refreshToken", throwable);
                }
                // Stream errors are passed on as they are.
                refreshTokenListener.onRefreshTokenFailure(throwable);
            }
        });
    }

    /**
     * Registers a user using partner information
     *
     * @param registrationListener the listener used to broadcast results of the network call
     * @param appId                the id of the partner
     * @param token                the token used to authenticate
     * @param uid                  the user's id used by the partner
     */
    public void register(RegistrationListener registrationListener, String appId, String token,
                         String uid) {
        // The body is built the same way as for login: a User with only the partner uid, plus
        // appId and token.
        User user = new User();
        user.setOemUid(uid);
        OemAuthParams oemAuthParams = new OemAuthParams(user, appId, token);
        // Only the service method, register instead of login, sets this apart from the login flow.
        registerUnbound(registrationListener, oemAuthParams);
    }

    /**
     * Registers a user using partner information
     *
     * @param registrationListener the listener used to broadcast results of the network call
     * @param yaleBindable         the Activity or Fragment of the subscriber
     * @param appId                the id of the partner
     * @param token                the token used to authenticate
     * @param uid                  the user's id used by the partner
     */
    public void register(RegistrationListener registrationListener, YaleBindable yaleBindable,
                         String appId, String token, String uid) {

        // The bound register builds the same params.
        User user = new User();
        user.setOemUid(uid);
        OemAuthParams oemAuthParams = new OemAuthParams(user, appId, token);
        registerBound(registrationListener, yaleBindable.transformer(), oemAuthParams);
    }

    /**
     * Registers a user using partner information
     *
     * @param registrationListener the listener used to broadcast results of the network call
     * @param oemAuthParams        contains the params of the network call
     */
    private void registerUnbound(final RegistrationListener registrationListener,
                                 OemAuthParams oemAuthParams) {

        // On success the listener gets a UserResponse, just as with login; no token is stored
        // here.
        mUserService.register(oemAuthParams).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to register");
                }
            }
        }).subscribe(new Consumer<UserResponse>() {
            @Override
            public void accept(@NonNull UserResponse userResponse) throws Exception {
                // The response is passed on unchanged; storing a session is left to the caller.
                registrationListener.onRegistrationSuccess(userResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with registration", throwable);
                }
                // The error log says "registration", which tells it apart from login failures in
                // logcat.
                registrationListener.onRegistrationFailure(throwable);
            }
        });
    }

    /**
     * Registers a user using partner information
     *
     * @param registrationListener the listener used to broadcast results of the network call
     * @param transformer          the lifecycle transformer of the subscriber
     * @param oemAuthParams        contains the params of the network call
     */
    private void registerBound(final RegistrationListener registrationListener,
            LifecycleTransformer<Object> transformer, OemAuthParams oemAuthParams) {

        // The bound register; the handler below checks the emitted type.
        mUserService.register(oemAuthParams).compose(transformer)
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Subscribing to register");
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                if (object instanceof UserResponse) {
                    // Only a UserResponse is passed to the success method.
                    registrationListener.onRegistrationSuccess((UserResponse) object);
                } else {
                    // A wrong type is reported as a RuntimeException through the failure method.
                    registrationListener.onRegistrationFailure(
                            new RuntimeException("Response object is not of type UserResponse"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Error with registration", throwable);
                }
                // Stream errors reach the listener here.
                registrationListener.onRegistrationFailure(throwable);
            }
        });
    }

    /**
     * Method used to store the accessToken
     *
     * @param sharedPreferences the sharedPreferences object from the Context
     * @param accessToken       the accessToken to store
     */
    private static void setAccessToken(SharedPreferences sharedPreferences, String accessToken) {
        // The token is written under the same access_token key that getAccessToken reads and
        // clearSession removes. Passing null to putString removes the key, the same effect as
        // clearSession.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only this key is written; other keys in the file are left alone.
        editor.putString("access_token", accessToken);
        // apply() updates the in-memory copy at once, so the interceptor's next read sees the new
        // value.
        editor.apply();
    }

    /**
     * Method used to get the store accessToken
     *
     * @return the store accessToken or null
     */
    public static String getAccessToken(SharedPreferences sharedPreferences) {
        // The result is null when no token is stored, which the interceptor treats as "send no
        // Authorization header". The method is static, so it can read any SharedPreferences passed
        // in, not only the one held here.
        return sharedPreferences.getString("access_token", null);
    }

    /**
     * Gets the SharedPreferences containing session data. This should be used with the helper
     * methods under YaleLookNetwork.getAccessToken and YaleLookNetwork.addSession to modify the
     * values stored in the the SharedPreferences
     *
     * @return the SharedPreferences used to store session data
     */
    public SharedPreferences getSharedPreferences() {
        // This is null until the first addSession call creates the preferences, so callers must
        // handle a null result.
        return mSharedPreferences;
    }

    /**
     * Private class used to add the "Accept" header to each request and the authorization token as
     * well if it is set
     */
    private class OkHttpInterceptor implements Interceptor {

        /**
         * Adds the JSON header and if present, the authorization header to the request then
         * proceeds with the request
         *
         * @param chain the current Interceptor.Chain from from which to proceed
         * @return the response from the chain to the calling method
         * @throws IOException this occurs when proceeding through the Chain fails
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // This runs for every request made through the Retrofit built in
            // createRetrofitInstance, and so for every service call.
            Request original = chain.request();

            // header() replaces any Accept value the request already has; the method and body are
            // copied from the original, so the request is otherwise unchanged.
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Accept", "application/json")
                    .method(original.method(), original.body());

            // The token is read again for each request, so addSession and clearSession take effect
            // on the next call without rebuilding the client. With no preferences yet, or no
            // stored token, no Authorization header is added.
            if (mSharedPreferences != null && getAccessToken(mSharedPreferences) != null) {
                // For a stored token abc, the header sent is "Authorization: Token token=abc";
                // header() replaces any earlier Authorization value.
                requestBuilder.header("Authorization", "Token token="
                        + getAccessToken(mSharedPreferences));
            }

            // OkHttp3Instrumentation.build takes the place of requestBuilder.build() to produce
            // the final Request.
            Request request = OkHttp3Instrumentation.build(requestBuilder);

            // The request goes on down the chain; if logging is enabled, the body logging
            // interceptor runs next.
            return chain.proceed(request);
        }
    }

    /**
     * Creates the Retrofit object used to create the API service
     *
     * @param baseUrl the base URL that all endpoints start with
     * @return the configured Retrofit instance
     */
    private Retrofit createRetrofitInstance(String baseUrl) {
        // Sets timeout to one minute
        OkHttpClient.Builder okhttpclientBuilder = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES);

        // Adding the interceptors
        okhttpclientBuilder.addInterceptor(new OkHttpInterceptor());
        // This is decided once per client: a later change to sLoggingEnabled has no effect until
        // initRestAdapter runs again. The logger is added after OkHttpInterceptor, so it sees the
        // Accept and Authorization headers that interceptor set.
        if (sLoggingEnabled) {
            // A new logger is made for each client this method builds.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs request and response headers and full bodies, the most detailed
            // level HttpLoggingInterceptor has.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // This is added as an application interceptor, after OkHttpInterceptor.
            okhttpclientBuilder.addInterceptor(logging);
        }

        // Creating the OkHttpClient object with all the interceptors and timeout values
        OkHttpClient okHttpClient = okhttpclientBuilder.build();

        // RxJava2CallAdapterFactory lets the service interfaces return RxJava 2 types, and the
        // Gson converter uses the shared Gson from GsonUtils for request bodies and responses
        // alike.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        GsonUtils.getInstance().getGson()))
                .client(okHttpClient)
                .build();
    }

    /**
     * Track the yale-cloud library version
     */
    private static void trackVersion(final String json) {
        // The full JSON, including client id and app version, is logged before the thread starts.
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, json);
        }
        // A new thread is started for each call, so init returns without waiting. This thread has
        // its own client without OkHttpInterceptor, so this POST carries neither the Accept header
        // set there nor an Authorization header.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sets timeout to one minute
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .build();

                // The JSON string becomes the body with the application/json; charset=utf-8 media
                // type defined in JSON.
                RequestBody body = RequestBody.create(JSON, json);
                // The URL is the fixed tracking constant, unrelated to the base URL passed to
                // initRestAdapter.
                Request.Builder requestBuilder = new Request.Builder()
                        .url(VERSION_TRACKING_URL)
                        .post(body);

                // As in the interceptor, OkHttp3Instrumentation.build produces the Request.
                Request request = OkHttp3Instrumentation.build(requestBuilder);

                // print POST body as string
                try {
                    // The body is copied into a Buffer only to log it as UTF-8 text. This happens
                    // even when logging is off, and a failure here is logged but does not stop the
                    // POST.
                    final Buffer requestBuffer = new Buffer();
                    // Writing the body to a Buffer only reads it, so the same RequestBody can
                    // still be sent below.
                    request.body().writeTo(requestBuffer);
                    String requestBodyAsString = requestBuffer.readUtf8();
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("POST body as string: %s", requestBodyAsString));
                    }
                } catch (IOException ioe) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IOException occurred printing POST body as string", ioe);
                    }
                }

                // This stays empty if the call fails, so the final log line then shows an empty
                // response.
                String responseAsString = "";
                try {
                    // execute() blocks this background thread, never the caller of init, for up to
                    // the one-minute timeouts set above.
                    okhttp3.Response response = OkHttp3Instrumentation.newCall(client, request)
                            .execute();

                    // string() reads the whole body into memory; only IOException is caught here,
                    // so any other exception ends this thread.
                    responseAsString = response.body().string();
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(YaleLookNetwork.TAG, "trackVersion response: " + responseAsString);
                    }
                } catch (IOException ioe) {
                    // Network failures are logged when logging allows it; init has already
                    // returned, so no caller is told.
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IOException caught in trackVersion", ioe);
                    }
                }

                // On success this repeats the response text logged just above; after a failure it
                // prints an empty string.
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Response for version tracking: " + responseAsString);
                }
            }
        }).start();
    }

    /**
     * Listener used to broadcast results of the RegistrationListener API call
     */
    public interface RegistrationListener {

        /**
         * Will broadcast an occurring exception while executing the request for registration
         *
         * @param throwable the thrown error
         */
        void onRegistrationFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful registration
         *
         * @param userResponse information about the logged in user
         */
        void onRegistrationSuccess(UserResponse userResponse);
    }

    /**
     * Listener used to broadcast results of the RefreshTokenResponse API call
     */
    public interface RefreshTokenListener {

        /**
         * Will broadcast an occurring exception while executing the request for refreshToken
         *
         * @param throwable the thrown error
         */
        void onRefreshTokenFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful RefreshToken result
         *
         * @param refreshTokenResponse the response of the refresh token request
         */
        void onRefreshTokenSuccess(RefreshTokenResponse refreshTokenResponse);
    }

    /**
     * Listener used to broadcast results of the Login API call
     */
    public interface LoginListener {

        /**
         * Will broadcast an occurring exception while executing the request to login
         *
         * @param throwable the thrown error
         */
        void onLoginFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful login result
         *
         * @param userResponse information about the logged in user
         */
        void onLoginSuccess(UserResponse userResponse);
    }

    /**
     * Listener used to broadcast results of the getUser API call
     */
    public interface GetUserListener {

        /**
         * Will broadcast an occurring exception while executing the request to get a user by ID
         *
         * @param throwable the thrown error
         */
        void onGetUserFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get the User
         *
         * @param user information about the requested user
         */
        void onGetUserSuccess(User user);
    }

    /**
     * Listener used to broadcast results of the setIsHiddenOnMultipleEvents API call
     */
    public interface SetIsHiddenOnMultipleEventsListener {

        /**
         * Will broadcast an occurring exception while executing the request to hide or unhide
         * multiple events
         *
         * @param throwable the thrown error
         */
        void onSetIsHiddenOnMultipleEventsFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to hide or unhide multiple events
         */
        void onSetIsHiddenOnMultipleEventsSuccess();
    }

    /**
     * Listener used to broadcast results of the setIsHiddenOnEvent API call
     */
    public interface SetIsHiddenOnEventListener {

        /**
         * Will broadcast an occurring exception while executing the request to hide or unhide an
         * event
         *
         * @param throwable the thrown error
         */
        void onSetIsHiddenOnEventFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to hide or unhide an event
         */
        void onSetIsHiddenOnEventSuccess();
    }

    /**
     * Listener used to broadcast results of the getEvents API call
     */
    public interface GetEventsListener {

        /**
         * Will broadcast an occurring exception while executing the request to get events
         *
         * @param throwable the thrown error
         */
        void onGetEventsFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get events
         *
         * @param events the list of Events
         */
        void onGetEventsSuccess(List<Event> events);
    }

    /**
     * Listener used to broadcast results of the createEventFromSnapshot API call
     */
    public interface CreateEventFromSnapshotListener {

        /**
         * Will broadcast an occurring exception while executing the request to create an Event
         * from a snapshot image
         *
         * @param throwable the thrown error
         */
        void onCreateEventFromSnapshotFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to create an Event from a snapshot
         * image
         *
         * @param event the newly created Event
         */
        void onCreateEventFromSnapshotSuccess(Event event);
    }

    /**
     * Listener used to broadcast results of the updateDeviceName API call
     */
    public interface UpdateDeviceNameListener {

        /**
         * Will broadcast an occurring exception while executing the request to update the name of
         * a Device
         *
         * @param throwable the thrown error
         */
        void onUpdateDeviceNameFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to update the name of a Device
         */
        void onUpdateDeviceNameSuccess();
    }

    /**
     * Listener used to broadcast results of the updateConfiguration API call
     */
    public interface UpdateConfigurationListener {

        /**
         * Will broadcast an occurring exception while executing the request to update the Device's
         * configuration
         *
         * @param throwable the thrown error
         */
        void onUpdateConfigurationFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to update a Device configuration
         */
        void onUpdateConfigurationSuccess();
    }

    /**
     * Listener used to broadcast results of the unlinkUser API call
     */
    public interface UnlinkUserListener {

        /**
         * Will broadcast an occurring exception while executing the request to unlink a user
         *
         * @param throwable the thrown error
         */
        void onUnlinkUserFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to unlink a user
         */
        void onUnlinkUserSuccess();
    }

    /**
     * Listener used to broadcast results of the transferOwnership API call
     */
    public interface TransferOwnershipListener {

        /**
         * Will broadcast an occurring exception while executing the request transfer the ownership
         * of a Device
         *
         * @param throwable the thrown error
         */
        void onTransferOwnershipFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to transfer the ownership of a Device
         */
        void onTransferOwnershipSuccess();
    }

    /**
     * Listener used to broadcast results of the getStatus API call
     */
    public interface StatusListener {

        /**
         * Will broadcast an occurring exception while executing the request to get the status of a
         * Device
         *
         * @param throwable the thrown error
         */
        void onGetStatusError(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get the status for a Device
         *
         * @param status the status of the Device
         */
        void onGetStatusSuccess(Status status);
    }

    /**
     * Listener used to broadcast results of the sendZwaveRequest API call
     */
    public interface ZwaveRequestListener {

        /**
         * Will broadcast an occurring exception while sending a Zwave command to a Device
         *
         * @param throwable the thrown error
         */
        void onZwaveRequestError(Throwable throwable);

        /**
         * Will broadcast the result of a successfully sent Zwave command
         */
        void onZwaveRequestSuccess();
    }

    /**
     * Listener used to broadcast results of the makeUserAdmin API call
     */
    public interface MakeUserAdminListener {

        /**
         * Will broadcast an occurring exception while executing the request to admin a Device to a
         * user
         *
         * @param throwable the thrown error
         */
        void onMakeUserAdminError(Throwable throwable);

        /**
         * Will broadcast the result of a successful attempt to admin a Device to a user
         */
        void onMakeUserAdminSuccess();
    }

    /**
     * Listener used to broadcast results of the linkUser API call
     */
    public interface LinkUserListener {

        /**
         * Will broadcast an occurring exception while executing the request to link a user to a
         * Device
         *
         * @param throwable the thrown error
         */
        void onLinkUserFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to link a user to a Device
         *
         * @param device object representing the Device that was updated
         */
        void onLinkUserSuccess(Device device);
    }

    /**
     * Listener used to broadcast results of the inviteUser API call
     */
    public interface InviteUserListener {

        /**
         * Will broadcast an occurring exception while executing the request to invite a user
         *
         * @param throwable the thrown error
         */
        void onInviteUserFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to invite a user when no user with an
         * id was returned
         */
        void onInviteUserSuccess();

        /**
         * Will broadcast the result of a successful request to invite a user when a user with an
         * id was returned
         *
         * @param user object representing the User that was invited
         */
        void onInviteUserSuccess(User user);
    }

    /**
     * Listener used to broadcast results of the getUsers API call
     */
    public interface GetUsersListener {

        /**
         * Will broadcast an occurring exception while executing the request to get users with
         * access to a Device
         *
         * @param throwable the thrown error
         */
        void onGetUsersFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get users who have access to a
         * Device
         *
         * @param users the list of users who have access to the Device
         */
        void onGetUsersSuccess(List<User> users);
    }

    /**
     * Listener used to broadcast results of the getDevices API call
     */
    public interface GetDevicesListener {

        /**
         * Will broadcast an occurring exception while executing the request to get the Devices
         *
         * @param throwable the thrown error
         */
        void onGetDevicesFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get the Devices
         *
         * @param devices the list of Devices
         */
        void onGetDevicesSuccess(List<Device> devices);
    }

    /**
     * Listener used to broadcast results of the getConfiguration API call
     */
    public interface GetConfigurationListener {

        /**
         * Will broadcast an occurring exception while executing the request to get the Device
         * configuration
         *
         * @param throwable the thrown error
         */
        void onGetConfigurationFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to get the Device configuration
         *
         * @param configuration the configuration of the Device
         */
        void onGetConfigurationSuccess(Configuration configuration);
    }

    /**
     * Listener used to broadcast results of the deleteDevice API call
     */
    public interface DeleteDeviceListener {

        /**
         * Will broadcast an occurring exception while executing the request to delete a Device
         *
         * @param throwable the thrown error
         */
        void onDeleteDeviceFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to delete a Device
         */
        void onDeleteDeviceSuccess();
    }

    /**
     * Listener used to broadcast results of the createDevice API call
     */
    public interface CreateDeviceListener {

        /**
         * Will broadcast an occurring exception while executing the request to create a Device
         *
         * @param throwable the thrown error
         */
        void onCreateDeviceFailure(Throwable throwable);

        /**
         * Will broadcast the result of a successful request to create a Device
         *
         * @param device object representing the Device that was created
         */
        void onCreateDeviceSuccess(Device device);
    }
}
