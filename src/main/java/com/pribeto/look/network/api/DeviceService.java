/*
 * Wraps a device REST API as RxJava Observables for Android callers, through one shared instance.
 * A Retrofit object must be handed in with setRetrofitInstance before any request method is
 * called; until then every request method logs an error and returns null instead of an Observable.
 * Each request method builds a proxy of the private Resource interface from that Retrofit, runs
 * the HTTP call on the io scheduler and delivers results on the main thread. Calls whose reply has
 * no body check the HTTP status themselves. Most methods add a debug log on success, gated by the
 * logging flag.
 */
package com.pribeto.look.network.api;

import android.util.Log;

import com.pribeto.look.network.Status;
import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.User;
import com.pribeto.look.network.model.params.ConfigurationParams;
import com.pribeto.look.network.model.params.DeviceParams;
import com.pribeto.look.network.model.params.InviteParams;
import com.pribeto.look.network.model.params.LinkParams;
import com.pribeto.look.network.model.params.SetRoleParams;
import com.pribeto.look.network.model.params.TransferOwnershipParams;
import com.pribeto.look.network.model.params.ZwaveParams;
import com.pribeto.look.liveview.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Device service
 */
public class DeviceService {

    /**
     * Log tag, equal to the simple class name, passed to LogUtil and Log for every message written
     * by this class.
     */
    public static final String TAG = DeviceService.class.getSimpleName();

    /**
     * Sent as the limit query value by getUsers, so each page asks the server for at most 20
     * users; callers cannot change it per call.
     */
    public static final Integer MAX_USERS_PER_PAGE = 20;

    /**
     * Eager singleton created when the class loads; every caller shares its Retrofit and its
     * logging flag.
     */
    private static final DeviceService DEVICE_SERVICE = new DeviceService();

    /**
     * Set only through setRetrofitInstance and null until then, which makes every request method
     * return null.
     */
    private Retrofit mRetrofit;

    /**
     * Read inside the log callbacks when each event arrives, not when an Observable is built, so
     * changing it also affects requests already in flight.
     */
    private boolean mLoggingEnabled;

    /**
     * Private, so getInstance is the only way to reach the service.
     */
    private DeviceService() {
    }

    /**
     * Returns the same object on every call.
     */
    public static DeviceService getInstance() {
        return DEVICE_SERVICE;
    }

    /**
     * Replaces the Retrofit used by later calls; Observables already returned keep the proxy that
     * was made from the previous instance.
     */
    public void setRetrofitInstance(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * Turns the error and debug logs of this class on or off; it has no effect on the requests
     * themselves.
     */
    public void setLoggingEnabled(boolean enabled) {
        mLoggingEnabled = enabled;
    }

    /**
     * Returns whatever was last set, which is null before setRetrofitInstance has been called.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Create device
     *
     * @param params device parameters
     * @return device
     */
    public Observable<Device> create(DeviceParams params) {
        // The same guard opens every request method, because without a Retrofit no proxy can be
        // built.
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            // Callers get null, not an error Observable, so they must check the result before
            // subscribing; calling subscribe on it would throw a NullPointerException.
            return null;
        }

        // A new Resource proxy is made on each call. subscribeOn moves the network work to the io
        // scheduler, and observeOn sends the map step and everything after it, including the
        // subscriber, to the main thread.
        return mRetrofit.create(Resource.class).create(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Device, Device>() {
                    // Passes each device through unchanged. On a call typed with a body,
                    // Retrofit's RxJava adapter already turns a failed status into an
                    // HttpException on onError, so no status check is needed here; unlike the
                    // other methods, this chain adds no debug log.
                    @Override
                    public Device apply(Device device) throws Exception {
                        return device;
                    }
                });
    }

    /**
     * Delete device
     *
     * @param id device id
     * @return response
     */
    public Observable<Response<Void>> delete(final Integer id) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Methods that return Response<Void> turn a 4xx or 5xx status into an HttpException, so
        // it reaches onError like a network failure.
        return mRetrofit.create(Resource.class).delete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    // Runs on the main thread because it comes after observeOn; the thrown
                    // HttpException ends the stream, so the doOnNext step below never sees a
                    // failed response.
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        // Reached only for 2xx replies, after the status check, so this message
                        // means the server accepted the delete.
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Deleted device");
                        }
                    }
                });
    }

    /**
     * Get device configuration
     *
     * @param id device id
     * @return configuration
     */
    public Observable<Configuration> getConfiguration(final Integer id) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Reads the configuration of one device with GET /api/ddvs/{id}/configurations, with the
        // id filled into the path.
        return mRetrofit.create(Resource.class).getConfiguration(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Configuration, Configuration>() {
                    @Override
                    public Configuration apply(Configuration configuration) throws Exception {
                        return configuration;
                    }
                })
                .doOnNext(new Consumer<Configuration>() {
                    @Override
                    public void accept(Configuration configuration) throws Exception {
                        // Logs once per request, since a Retrofit call emits a single item and
                        // then completes.
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Retrieved configuration for device");
                        }
                    }
                });
    }

    /**
     * Get list of devices for current user
     *
     * @return list of devices
     */
    public Observable<List<Device>> getDevices() {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Without a user id the request carries no query string, and which devices come back is
        // decided by the server.
        return mRetrofit.create(Resource.class).getDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Device>, List<Device>>() {
                    @Override
                    public List<Device> apply(List<Device> devices) throws Exception {
                        return devices;
                    }
                })
                .doOnNext(new Consumer<List<Device>>() {
                    @Override
                    public void accept(List<Device> devices) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Retrieved list of devices for current user");
                        }
                    }
                });
    }

    /**
     * Get list of devices for user
     *
     * @param userId user id
     * @return list of devices
     */
    public Observable<List<Device>> getDevices(Integer userId) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Retrofit drops a null @Query value, so getDevices(null) sends the same request as
        // getDevices().
        return mRetrofit.create(Resource.class).getDevices(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<Device>, List<Device>>() {
                    @Override
                    public List<Device> apply(List<Device> devices) throws Exception {
                        return devices;
                    }
                })
                .doOnNext(new Consumer<List<Device>>() {
                    @Override
                    public void accept(List<Device> devices) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Retrieved list of devices for user");
                        }
                    }
                });
    }

    /**
     * Get list of users for device
     *
     * @param id   device id
     * @param page page number
     * @return list of users
     */
    public Observable<List<User>> getUsers(Integer id, Integer page) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // The page goes out as given, together with the fixed limit: for id 7 and page 2 the
        // request is GET /api/ddvs/7/users?page=2&limit=20. Whether pages count from 0 or from 1
        // is up to the server, not this code.
        return mRetrofit.create(Resource.class).getUsers(id, page, MAX_USERS_PER_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<User>, List<User>>() {
                    @Override
                    public List<User> apply(List<User> users) throws Exception {
                        return users;
                    }
                })
                .doOnNext(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Retrieved list of users for device");
                        }
                    }
                });
    }

    /**
     * Invite user to device
     *
     * @param id     device id
     * @param params user parameters
     * @return user
     */
    public Observable<User> inviteUser(Integer id, InviteParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Posts the invite body to /api/ddvs/{id}/invite_user and emits the User that the server
        // returns.
        return mRetrofit.create(Resource.class).inviteUser(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<User, User>() {
                    @Override
                    public User apply(User user) throws Exception {
                        return user;
                    }
                })
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Invited user to device");
                        }
                    }
                });
    }

    /**
     * Link user to device
     *
     * @param id     device id
     * @param params link parameters
     * @return device
     */
    public Observable<Device> linkUser(Integer id, LinkParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Emits the Device returned by the link call, not the LinkParams that were sent.
        return mRetrofit.create(Resource.class).linkUser(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Device, Device>() {
                    @Override
                    public Device apply(Device device) throws Exception {
                        return device;
                    }
                })
                .doOnNext(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Linked user to device");
                        }
                    }
                });
    }

    /**
     * ZWave request
     *
     * @param id     device id
     * @param params zwave parameters
     * @return response
     */
    public Observable<Response<Void>> sendZwaveRequest(Integer id, ZwaveParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Posts the zwave body to /api/ddvs/{id}/zwave; no reply body is read, and only the status
        // matters.
        return mRetrofit.create(Resource.class).sendZwaveRequest(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        // Same status check as in delete; a 2xx reply with an empty body passes
                        // through as the Response object.
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Send zwave request");
                        }
                    }
                });
    }

    /**
     * Set role for user
     *
     * @param id     device id
     * @param params role parameters
     * @return response
     */
    public Observable<Response<Void>> setRole(Integer id, SetRoleParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // PUT to /api/ddvs/{id}/set_role; which user gets which role travels in SetRoleParams, not
        // in the path.
        return mRetrofit.create(Resource.class).setRole(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Set role for user");
                        }
                    }
                });
    }

    /**
     * Get status of device
     *
     * @param id device id
     * @return status
     */
    public Observable<Status> status(Integer id) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Retrofit's converter turns the reply into the Status type; no check of its contents is
        // made here.
        return mRetrofit.create(Resource.class).status(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Status, Status>() {
                    @Override
                    public Status apply(Status status) throws Exception {
                        return status;
                    }
                })
                .doOnNext(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Retrieved status of device");
                        }
                    }
                });
    }

    /**
     * Transfer ownership of device to user
     *
     * @param id     device id
     * @param params transfer ownership parameters
     * @return response
     */
    public Observable<Response<Void>> transferOwnership(Integer id, TransferOwnershipParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // PUT to /api/ddvs/{id}/transfer_ownership with the new owner described in the body;
        // success is signalled only by the Response reaching onNext.
        return mRetrofit.create(Resource.class).transferOwnership(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Transferred ownership for device");
                        }
                    }
                });
    }

    /**
     * Unlink user from device
     *
     * @param id     device id
     * @param userId user id
     * @return response
     */
    public Observable<Response<Void>> unlinkUser(Integer id, Integer userId) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // Sent as DELETE /api/ddvs/{id}/unlink?user_id=…; a null userId would be dropped from the
        // query, leaving only the device id in the path.
        return mRetrofit.create(Resource.class).unlinkUser(id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Unlinked user from device");
                        }
                    }
                });
    }

    /**
     * Update configuration for device
     *
     * @param id     device id
     * @param params configuration parameters
     * @return response
     */
    public Observable<Response<Void>> updateConfiguration(Integer id, ConfigurationParams params) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // PUT to /api/ddvs/{id}/configurations, the same path that getConfiguration reads.
        return mRetrofit.create(Resource.class).updateConfiguration(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Updated configuration for device");
                        }
                    }
                });
    }

    /**
     * Update device name
     *
     * @param id     device id
     * @param device device
     * @return response
     */
    public Observable<Response<Void>> updateDeviceName(Integer id, Device device) {
        if (mRetrofit == null) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
            return null;
        }

        // The whole Device is serialised as the request body, so every field it carries is sent,
        // not just its name.
        return mRetrofit.create(Resource.class).updateDeviceName(id, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<Void>, Response<Void>>() {
                    @Override
                    public Response<Void> apply(Response<Void> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response;
                    }
                })
                .doOnNext(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                            Log.d(TAG, "Updated device name");
                        }
                    }
                });
    }

    /**
     * Retrofit interface turned into a proxy on each request call. Every path starts with a slash,
     * so Retrofit resolves it against the root of the base URL's host and drops any path segment
     * of that base URL.
     */
    private interface Resource {
        //region Create
        @POST("/api/ddvs")
        Observable<Device> create(@Body DeviceParams params);
        //endregion

        //region Update
        @PUT("/api/ddvs/{id}")
        Observable<Response<Void>> updateDeviceName(@Path("id") Integer id, @Body Device device);

        /**
         * Response<Void> return type means no body is parsed; updateConfiguration checks the
         * status.
         */
        @PUT("/api/ddvs/{id}/configurations")
        Observable<Response<Void>> updateConfiguration(@Path("id") Integer id,
                                                       @Body ConfigurationParams params);

        /**
         * Body-only ownership change; the status is checked in transferOwnership.
         */
        @PUT("/api/ddvs/{id}/transfer_ownership")
        Observable<Response<Void>> transferOwnership(@Path("id") Integer id,
                                                     @Body TransferOwnershipParams params);

        /**
         * The role change is described entirely by the body; the path carries only the device id.
         */
        @PUT("/api/ddvs/{id}/set_role")
        Observable<Response<Void>> setRole(@Path("id") Integer id, @Body SetRoleParams params);
        //endregion

        //region Read
        @GET("/api/ddvs")
        Observable<List<Device>> getDevices();

        /**
         * Same endpoint as the method above plus a user_id filter; Java overloading lets both
         * share one name.
         */
        @GET("/api/ddvs")
        Observable<List<Device>> getDevices(@Query("user_id") Integer userId);

        /**
         * page and limit become query parameters; limit always comes from MAX_USERS_PER_PAGE
         * through getUsers.
         */
        @GET("/api/ddvs/{id}/users")
        Observable<List<User>> getUsers(@Path("id") Integer id, @Query("page") Integer page,
                                        @Query("limit") Integer limit);

        /**
         * GET for the device status, parsed straight into Status.
         */
        @GET("/api/ddvs/{id}/status")
        Observable<Status> status(@Path("id") Integer id);

        /**
         * Read side of the configuration path that updateConfiguration writes with PUT.
         */
        @GET("/api/ddvs/{id}/configurations")
        Observable<Configuration> getConfiguration(@Path("id") Integer id);
        //endregion

        //region Delete
        @DELETE("/api/ddvs/{id}")
        Observable<Response<Void>> delete(@Path("id") Integer id);

        /**
         * DELETE with user_id in the query string, since this call sends no body.
         */
        @DELETE("/api/ddvs/{id}/unlink")
        Observable<Response<Void>> unlinkUser(@Path("id") Integer id, @Query("user_id") Integer userId);
        //endregion

        @POST("/api/ddvs/{id}/invite_user")
        Observable<User> inviteUser(@Path("id") Integer id, @Body InviteParams params);

        /**
         * Returns a Device body, which linkUser passes on to its subscriber.
         */
        @POST("/api/ddvs/{id}/link")
        Observable<Device> linkUser(@Path("id") Integer id, @Body LinkParams params);

        /**
         * No reply body is parsed; sendZwaveRequest turns a non-2xx status into an error.
         */
        @POST("/api/ddvs/{id}/zwave")
        Observable<Response<Void>> sendZwaveRequest(@Path("id") Integer id, @Body ZwaveParams params);
    }
}
