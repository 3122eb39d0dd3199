/*
 * Wraps GCM token work in RxJava: one method fetches a token from the device's InstanceID, and the
 * other posts GcmParams to the server and emits the resulting GcmDevice. Both run their blocking
 * work on the io scheduler and deliver results on the Android main thread. They share only the
 * Retrofit instance, which must be able to adapt calls to Observable.
 */
package com.pribeto.look.api;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.pribeto.look.model.GcmDevice;
import com.pribeto.look.model.params.GcmParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

import timber.log.Timber;

public class GcmService {

    private final Retrofit mRetrofit;

    public GcmService(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public Observable<String> getGcmToken(final Context context, final String senderId) {
        // defer makes the blocking token lookup run only on subscription, once for each
        // subscriber, and subscribeOn puts it on the io thread.
        return Observable.defer(() -> {
            String token = "";
            try {
                token = InstanceID.getInstance(context).getToken(senderId, "GCM", null);
            } catch (IOException ioe) {
                // An IOException is logged, not propagated, so the stream still emits the initial
                // token value instead of calling onError.
                Timber.e(ioe, "An ioe occurred while getting gcm token");
            }
            return Observable.just(token);
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GcmDevice> registerGcmTokenWithServer(GcmParams gcmParams) {
        return mRetrofit.create(Resource.class).registerGcmTokenWithServer(gcmParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(gcmDevice -> Timber.d("Registered GCM token with server"));
    }

    private interface Resource {

        @POST("/api/devices")
        Observable<GcmDevice> registerGcmTokenWithServer(@Body GcmParams gcmParams);

    }
}
