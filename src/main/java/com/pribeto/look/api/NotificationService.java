/*
 * Reads and writes a device's notification settings through two REST calls under
 * /api/ddvs/{id}/notification_settings. Each public method builds the Retrofit Resource proxy,
 * runs the request on the io scheduler, delivers to the Android main thread and logs after
 * delivery.
 */
package com.pribeto.look.api;

import com.pribeto.look.model.NotificationSettings;
import com.pribeto.look.model.params.NotificationSettingsParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import timber.log.Timber;

public class NotificationService {

    private final Retrofit mRetrofit;

    public NotificationService(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public Observable<NotificationSettings> getNotificationSettings(Integer deviceId) {
        // Because the Resource returns the body type, Retrofit's Rx adapter already fails the
        // stream with HttpException on a non-2xx status, so no status check is needed here.
        return mRetrofit.create(Resource.class).getNotificationSettings(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(notificationSettings -> Timber.d("Updated configuration for device"));
    }

    /**
     * A non-2xx status arrives as an HttpException in onError.
     */
    public Observable<Response<Void>> updateNotificationSettings(Integer deviceId, NotificationSettingsParams notificationSettingsParams) {
        // Returning Response<Void> makes Retrofit emit every status instead of failing on non-2xx.
        // The first doOnNext therefore turns an unsuccessful response, say a 404, into an error.
        // It sits upstream of subscribeOn, so it runs on the io thread, and the throw becomes
        // onError.
        return mRetrofit.create(Resource.class).updateNotificationSettings(deviceId, notificationSettingsParams)
                .doOnNext(response -> { if (!response.isSuccessful()) throw new HttpException(response); })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> Timber.d("Updated notifications for device"));
    }

    private interface Resource {

        @GET("/api/ddvs/{id}/notification_settings")
        Observable<NotificationSettings> getNotificationSettings(@Path("id") Integer deviceId);

        @PUT("/api/ddvs/{id}/notification_settings")
        Observable<Response<Void>> updateNotificationSettings(@Path("id") Integer deviceId, @Body NotificationSettingsParams notificationSettingsParams);
    }
}
