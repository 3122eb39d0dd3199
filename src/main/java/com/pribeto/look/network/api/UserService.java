package com.pribeto.look.network.api;

import android.util.Log;

import com.pribeto.look.network.model.User;
import com.pribeto.look.network.model.params.OemAuthParams;
import com.pribeto.look.network.model.params.RefreshTokenParams;
import com.pribeto.look.network.model.responses.RefreshTokenResponse;
import com.pribeto.look.network.model.responses.UserResponse;
import com.pribeto.look.liveview.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * User service class used to make requests to the Look server's user endpoint.
 */
public class UserService {

    /**
     * Used both as the logcat tag and as the key passed to LogUtil.isLoggable.
     */
    public static final String TAG = UserService.class.getSimpleName();

    /**
     * Created eagerly at class load; there is one shared instance, so setRetrofitInstance and
     * setLoggingEnabled affect every caller.
     */
    private static final UserService USER_SERVICE = new UserService();

    /**
     * Retrofit instance used to make requests.
     */
    private Retrofit mRetrofit;

    /**
     * Determines if logging is enabled or not. Disabled by default.
     */
    private boolean mLoggingEnabled;

    /**
     * Private constructor.
     */
    private UserService() {
        // Intentionally does nothing
    }

    /**
     * Returns the singleton instance of the user service.
     *
     * @return A user service instance.
     */
    public static UserService getInstance() {
        return USER_SERVICE;
    }

    /**
     * Sets the retrofit instance to use when making requests.
     *
     * @param retrofit Retrofit instance.
     */
    public void setRetrofitInstance(Retrofit retrofit) {
        // Plain unsynchronized field write; set it before requests are issued so that calls made
        // from other threads see the instance.
        this.mRetrofit = retrofit;
    }

    /**
     * Sets whether or not user should be logged to logcat.
     *
     * @param loggingEnabled Set to true if you want to enable logging, default is false.
     */
    public void setLoggingEnabled(boolean loggingEnabled) {
        mLoggingEnabled = loggingEnabled;
    }

    /**
     * Returns the current retrofit instance.
     *
     * @return The retrofit instance.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Retrieves a user by id.
     *
     * @param id User id to get.
     * @return A user object.
     */
    public Observable<User> getById(Integer id) {
        // Null is returned, not an error Observable, when no Retrofit instance is set, so
        // subscribing without a check throws NullPointerException.
        Observable<User> observable = null;

        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).getById(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<User, User>() {
                        // Identity mapping; the user is forwarded unchanged.
                        @Override
                        public User apply(@NonNull User user) throws Exception {
                            return user;
                        }
                    }).doOnNext(new Consumer<User>() {
                        @Override
                        public void accept(@NonNull User user) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Grabbed user by id");
                            }
                        }
                    });
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
        }

        return observable;
    }

    /**
     * Logs in a user.
     *
     * @param params Login credentials.
     * @return The sign in response.
     */
    public Observable<UserResponse> login(OemAuthParams params) {
        Observable<UserResponse> observable = null;

        // The request runs on the io scheduler and results are delivered on the Android main
        // thread, so subscribers may update the UI directly.
        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).login(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<UserResponse, UserResponse>() {
                        @Override
                        public UserResponse apply(@NonNull UserResponse response) throws Exception {
                            return response;
                        }
                    }).doOnNext(new Consumer<UserResponse>() {
                        @Override
                        public void accept(@NonNull UserResponse response) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                // The log records only that a response arrived; nothing from the
                                // response, such as tokens, is written to logcat.
                                Log.d(TAG, "Logged in as a user");
                            }
                        }
                    });
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
        }

        return observable;
    }

    /**
     * Generates a new token.
     *
     * @param params Required parameters.
     * @return A refreshed token response.
     */
    public Observable<RefreshTokenResponse> refreshToken(RefreshTokenParams params) {
        Observable<RefreshTokenResponse> observable = null;

        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).refreshToken(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<RefreshTokenResponse, RefreshTokenResponse>() {
                        @Override
                        public RefreshTokenResponse apply(@NonNull RefreshTokenResponse response) throws Exception {
                            return response;
                        }
                    }).doOnNext(new Consumer<RefreshTokenResponse>() {
                        @Override
                        public void accept(@NonNull RefreshTokenResponse response) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Refreshed token");
                            }
                        }
                    });
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
        }

        return observable;
    }

    /**
     * Registers a new user.
     *
     * @param params User account params.
     * @return The sign in response.
     */
    public Observable<UserResponse> register(OemAuthParams params) {
        Observable<UserResponse> observable = null;

        // Uses the same OemAuthParams type as login, but posts to the users collection instead of
        // the login path.
        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).register(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<UserResponse, UserResponse>() {
                        @Override
                        public UserResponse apply(@NonNull UserResponse response) throws Exception {
                            return response;
                        }
                    }).doOnNext(new Consumer<UserResponse>() {
                        @Override
                        public void accept(@NonNull UserResponse response) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Registered a new user");
                            }
                        }
                    });
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
        }

        return observable;
    }

    /**
     * Internal API resource for performing requests.
     */

    private interface Resource {
        /**
         * A null id would leave the {id} path segment without a value, which Retrofit rejects when
         * the call is built.
         */
        @GET("/api/users/{id}")
        Observable<User> getById(@Path("id") Integer id);

        @POST("/api/users/login")
        Observable<UserResponse> login(@Body OemAuthParams params);

        /**
         * Token refresh posts to "/api/tokens", outside the "/api/users" paths used by the other
         * calls.
         */
        @POST("/api/tokens")
        Observable<RefreshTokenResponse> refreshToken(@Body RefreshTokenParams params);

        @POST("/api/users")
        Observable<UserResponse> register(@Body OemAuthParams params);
    }

}
