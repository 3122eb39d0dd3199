/*
 * Handles user accounts against the server: lookup by id, login, logout and registration. Each
 * method creates the Retrofit Resource proxy, runs the request on the io scheduler and delivers on
 * the Android main thread. logout and register get a raw Response and check the status themselves,
 * turning failures into HttpException. The body-typed calls rely on Retrofit to fail on non-2xx.
 * getRetrofit returns the same Retrofit the service was built with.
 */
package com.pribeto.look.api;

import com.pribeto.look.model.YaleUser;
import com.pribeto.look.model.params.YaleAuthParams;
import com.pribeto.look.model.responses.UserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

public class YaleAppUserService {

    private final Retrofit mRetrofit;

    public YaleAppUserService(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    public Observable<YaleUser> getById(Integer uid) {
        return mRetrofit.create(Resource.class).getById(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(yaleUser -> yaleUser)
                .doOnNext(yaleUser -> Timber.d("Grabbed user by id"));
    }

    public Observable<UserResponse> login(YaleAuthParams yaleAuthParams) {
        return mRetrofit.create(Resource.class).login(yaleAuthParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(userResponse -> Timber.d("Logged in as a user"));
    }

    /**
     * Sends the GCM token as a query parameter so the server can drop that device's registration.
     * A non-2xx status arrives as an HttpException in onError.
     */
    public Observable<Response<Void>> logout(String gcmToken) {
        // The status check comes before subscribeOn, so it runs on the io thread, and throwing
        // inside doOnNext turns the response into onError.
        return mRetrofit.create(Resource.class).logout(gcmToken)
                .doOnNext(response -> { if (!response.isSuccessful()) throw new HttpException(response); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(voidResponse -> Timber.d("Logged out user"));
    }

    public Observable<Object> register(YaleAuthParams yaleAuthParams) {
        return mRetrofit.create(Resource.class).register(yaleAuthParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        UserResponse userResponse = response.body();
                        if (userResponse != null) {
                            // A 200 marks the user as imported, and any other 2xx status, such as
                            // 201, sets imported to false.
                            if (response.code() == 200) {
                                userResponse.setImported(true);
                            } else {
                                userResponse.setImported(false);
                            }

                            Timber.d("User Response: %s", userResponse.toString());
                            return Observable.just((Object) userResponse);
                        }
                    }

                    // This is reached for a non-2xx status or for a successful response with no
                    // body, for example a 204. Both cases reach subscribers as HttpException.
                    return Observable.error(new HttpException(response));
                })
                .doOnNext(other -> Timber.d("Registered a new user"));
    }

    /**
     * Returns the same instance that was passed to the constructor.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    private interface Resource {

        @GET("/api/users/{id}")
        Observable<YaleUser> getById(@Path("id") Integer uid);

        @POST("/api/users/login")
        Observable<UserResponse> login(@Body YaleAuthParams yaleAuthParams);

        @POST("/api/users")
        Observable<Response<UserResponse>> register(@Body YaleAuthParams yaleAuthParams);

        @DELETE("/api/users/logout")
        Observable<Response<Void>> logout(@Query("token") String gcmToken);
    }

}
