/*
 * Calls two app-wide endpoints: a GET for the server's time and a POST that reports a live view
 * metric. Both methods create the Retrofit Resource proxy, run the request on the io scheduler,
 * observe on the Android main thread and log each emitted response there.
 */
package com.pribeto.look.api;

import com.pribeto.look.model.params.LiveViewMetricParams;
import com.pribeto.look.model.responses.MetricResponse;
import com.pribeto.look.model.responses.ServerTimeResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import timber.log.Timber;

public class YaleAppService {

    private final Retrofit mRetrofit;

    public YaleAppService(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public Observable<ServerTimeResponse> getServerTime() {
        return mRetrofit.create(Resource.class).getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serverTimeResponse -> Timber.d("Logged in as a user"));
    }

    /**
     * A non-2xx reply fails the stream with HttpException from Retrofit's adapter, since the
     * Resource returns the body type rather than Response.
     */
    public Observable<MetricResponse> reportLiveViewMetric(LiveViewMetricParams liveViewMetricParams) {
        return mRetrofit.create(Resource.class).reportLiveViewMetric(liveViewMetricParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(metricResponse -> Timber.d("Reported live view metric"));
    }

    private interface Resource {

        @GET("/api/server_time")
        Observable<ServerTimeResponse> getServerTime();

        @POST("/api/live_view_metric")
        Observable<MetricResponse> reportLiveViewMetric(@Body LiveViewMetricParams params);
    }
}
