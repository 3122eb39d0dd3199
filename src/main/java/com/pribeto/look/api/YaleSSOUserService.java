/*
 * Wraps a Retrofit client for the user-account endpoints: password recovery, password change,
 * confirmation resend, profile update and a multipart profile-image upload. Each public method
 * builds a new proxy of the private Resource interface from the injected Retrofit. It then runs
 * the request on the RxJava io scheduler and delivers the result on the Android main thread. The
 * three methods that return a raw Response first turn a non-2xx status into an error; the two that
 * return a User pass the Retrofit stream through unchanged apart from the log.
 */
package com.pribeto.look.api;

import com.pribeto.look.model.params.ChangePasswordParams;
import com.pribeto.look.model.params.RecoverPasswordParams;
import com.pribeto.look.model.params.ResendConfirmationParams;
import com.pribeto.look.model.params.UserParams;
import com.pribeto.look.network.model.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import timber.log.Timber;

public class YaleSSOUserService {

    private final Retrofit mRetrofit;
    /**
     * Retrofit endpoint declarations; every path starts with "/", so Retrofit resolves it against
     * the host of the base URL and drops any path segment of that URL.
     */
    private interface Resource {
        @POST("/api/password_resets")
        Observable<User> recoverPassword(@Body RecoverPasswordParams params);

        @PUT("/api/users")
        Observable<Response<Void>> changePassword(@Body ChangePasswordParams params);

        @POST("/api/users/confirmations")
        Observable<User> resendConfirmation(@Body ResendConfirmationParams params);

        @PUT("/api/users/{ssoUserId}")
        Observable<Response<Void>> update(@Path("ssoUserId") String ssoUserId, @Body UserParams params);

        /**
         * Multipart PUT to the same path as update; uploadProfileImage builds the two text parts
         * and the file part.
         */
        @Multipart
        @PUT("/api/users/{ssoUserId}")
        Observable<Response<Void>> uploadProfileImage(
                @Path("ssoUserId") String ssoUserId,
                @Part("app_user_id") RequestBody appUserId,
                @Part("access_token") RequestBody accessToken,
                @Part MultipartBody.Part profileImage);
    }

    /**
     * Resource proxies are created from this instance on each call, so its base URL and converters
     * decide where requests go and how bodies are encoded.
     */
    public YaleSSOUserService(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public Observable<User> recoverPassword(RecoverPasswordParams params) {
        // subscribeOn runs the request on an io thread, and observeOn moves the log and the
        // subscriber's callbacks onto the main thread.
        return mRetrofit.create(Resource.class).recoverPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(user -> Timber.d("Recovered password for user"));
    }

    /**
     * A non-2xx status arrives as an HttpException in onError, as for update and uploadProfileImage.
     */
    public Observable<Response<Void>> changePassword(ChangePasswordParams params) {
        // The status check comes before the scheduler operators, so it runs on the io thread and
        // the log below fires only for successful responses.
        return mRetrofit.create(Resource.class).changePassword(params)
                .doOnNext(response -> { if (!response.isSuccessful()) throw new HttpException(response); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> Timber.d("Changed password for user"));
    }

    public Observable<User> resendConfirmationEmail(ResendConfirmationParams params) {
        return mRetrofit.create(Resource.class).resendConfirmation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(user -> Timber.d("Recovered password for user"));
    }

    public Observable<Response<Void>> update(String ssoUserId, UserParams userParams) {
        return mRetrofit.create(Resource.class).update(ssoUserId, userParams)
                .doOnNext(response -> { if (!response.isSuccessful()) throw new HttpException(response); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> Timber.d("Updated user"));
    }

    public Observable<Response<Void>> uploadProfileImage(String ssoUserId, Integer appUserId, String accessToken, File profileImage) {

        // okhttp reads the file only when the request body is written, so the file must still
        // exist at subscription time; its name becomes the filename of the "user[profile_image]"
        // part.
        RequestBody profileImageRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), profileImage);
        MultipartBody.Part profileImagePart = MultipartBody.Part.createFormData("user[profile_image]", profileImage.getName(), profileImageRequestBody);
        // appUserId is sent as its decimal string, for example 42 becomes "42"; a null appUserId
        // throws NullPointerException here, before any Observable is returned.
        RequestBody appUserIdRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), appUserId.toString());
        RequestBody accessTokenRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), accessToken);

        return mRetrofit.create(Resource.class).uploadProfileImage(ssoUserId, appUserIdRequestBody, accessTokenRequestBody, profileImagePart)
                .doOnNext(response -> { if (!response.isSuccessful()) throw new HttpException(response); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> Timber.d("Uploaded user avatar"));
    }
}
