package com.pribeto.look.network.api;

import android.util.Log;

import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.Event;
import com.pribeto.look.network.model.params.SetHiddenParams;
import com.pribeto.look.liveview.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Events service class used to make requests to the Look server's events endpoint.
 */
public class EventService {

    public static final String TAG = EventService.class.getSimpleName();

    /**
     * The default number of events to return per page.
     */
    public static final Integer MAX_EVENTS_PER_PAGE = 25;

    private static final EventService EVENT_SERVICE = new EventService();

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
    private EventService() {
        // Intentionally does nothing
    }

    /**
     * Returns the singleton instance of the event service.
     *
     * @return An event service instance.
     */
    public static EventService getInstance() {
        return EVENT_SERVICE;
    }

    /**
     * Sets the retrofit instance to use when making requests.
     *
     * @param retrofit Retrofit instance.
     */
    public void setRetrofitInstance(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    /**
     * Sets whether or not events should be logged to logcat.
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
     * Creates an event based off a snapshot image that was taken.
     *
     * @param device The device that took the image.
     * @param imageFile File representation of the snapshot image that was taken.
     * @return The created event response.
     */
    public Observable<Event> createFromSnapshot(Device device, File imageFile) {
        // Stays null when no Retrofit instance has been set, so callers must null-check the result
        // before subscribing; no request is made in that case.
        Observable<Event> observable = null;

        // Read on each call, so a Retrofit instance set later takes effect for the next request
        // without rebuilding the service.
        if (mRetrofit != null) {
            // Create the request body for the image file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            // The part name "event_image" and the file's own name are what the server receives;
            // renaming the local file changes the uploaded filename.
            MultipartBody.Part eventImage = MultipartBody.Part.createFormData("event_image", imageFile.getName(), requestBody);

            // Create the request body for the device
            RequestBody deviceDid = RequestBody.create(MediaType.parse("multipart/form-data"), device.getDid());
            // Both the did and password are sent as plain multipart text parts next to the image,
            // so a null from either getter fails here before any request is built.
            RequestBody devicePassword = RequestBody.create(MediaType.parse("multipart/form-data"), device.getPassword());

            // Make the request
            observable = mRetrofit.create(Resource.class).createFromSnapshot(deviceDid, devicePassword, eventImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Event, Event>() {
                        // Identity mapping: the event passes through unchanged, so removing this
                        // map does not alter what subscribers receive.
                        @Override
                        public Event apply(@NonNull Event event) throws Exception {
                            return event;
                        }
                    }).doOnNext(new Consumer<Event>() {
                        @Override
                        public void accept(@NonNull Event event) throws Exception {
                            // Runs on the main thread because observeOn comes before doOnNext; the
                            // network call itself runs on the io scheduler.
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Created event from snapshot");
                            }
                        }
                    });
        } else {
            // Logging this failure also depends on mLoggingEnabled, so with logging off a missing
            // Retrofit instance only shows up as a null return.
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "Rest adapter not set");
            }
        }

        return observable;
    }

    /**
     * Retrieves an array of events for the current user's devices.
     *
     * @param page The page of events to retrieve.
     * @return List of events.
     */
    public Observable<ArrayList<Event>> getEvents(Integer page) {
        Observable<ArrayList<Event>> observable = null;

        if (mRetrofit != null) {
            // The page size is always MAX_EVENTS_PER_PAGE; callers choose only the page, e.g. page
            // 3 asks the server for its third block of 25.
            observable = mRetrofit.create(Resource.class).getEvents(page, MAX_EVENTS_PER_PAGE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<ArrayList<Event>, ArrayList<Event>>() {
                        // Identity mapping kept to match the other calls; the list is passed on as
                        // received.
                        @Override
                        public ArrayList<Event> apply(@NonNull ArrayList<Event> events) throws Exception {
                            return events;
                        }
                    }).doOnNext(new Consumer<ArrayList<Event>>() {
                        @Override
                        public void accept(@NonNull ArrayList<Event> events) throws Exception {
                            // Logs once per emitted list, not per event, and says nothing about
                            // whether the list is empty.
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Got list of events for current user's devices");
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
     * Retrieves an array of events for devices.
     *
     * @param ddvIds Array of device ids to get events for.
     * @param page The page of events to retrieve.
     * @return List of events.
     */
    public Observable<ArrayList<Event>> getEvents(Integer[] ddvIds, Integer page) {
        Observable<ArrayList<Event>> observable = null;

        if (mRetrofit != null) {
            // Each id in ddvIds becomes a repeated "ddv_ids[]" query parameter, e.g. {4, 9} sends
            // ddv_ids[]=4&ddv_ids[]=9, with the same fixed page size of 25.
            observable = mRetrofit.create(Resource.class).getEvents(ddvIds, page, MAX_EVENTS_PER_PAGE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<ArrayList<Event>, ArrayList<Event>>() {
                        @Override
                        public ArrayList<Event> apply(@NonNull ArrayList<Event> events) throws Exception {
                            return events;
                        }
                    }).doOnNext(new Consumer<ArrayList<Event>>() {
                        @Override
                        public void accept(@NonNull ArrayList<Event> events) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Got list of events for devices");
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
     * Sets the isHidden property on a specific event.
     *
     * @param eventId The id of the associated event to update.
     * @param params The set hidden params object to be sent to the server.
     * @return A response representing the result of the update.
     */
    public Observable<Response<Void>> setIsHiddenOnEvent(Integer eventId, SetHiddenParams params) {
        Observable<Response<Void>> observable = null;

        // A new Resource proxy is created by Retrofit on every call rather than cached.
        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).setIsHiddenOnEvent(eventId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Response<Void>, Response<Void>>() {
                        @Override
                        public Response<Void> apply(@NonNull Response<Void> response) throws Exception {
                            if (!response.isSuccessful()) {
                                throw new HttpException(response);
                            }
                            return response;
                        }
                    }).doOnNext(new Consumer<Response<Void>>() {
                        @Override
                        public void accept(@NonNull Response<Void> response) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Set is_hidden on event");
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
     * Sets the isHidden property on multiple events.
     *
     * @param params The set hidden params object to be sent to the server.
     * @return A response representing the result of the update.
     */
    public Observable<Response<Void>> setIsHiddenOnMultipleEvents(SetHiddenParams params) {
        Observable<Response<Void>> observable = null;

        if (mRetrofit != null) {
            // Make the request
            observable = mRetrofit.create(Resource.class).setIsHiddenOnMultipleEvents(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Response<Void>, Response<Void>>() {
                        @Override
                        public Response<Void> apply(@NonNull Response<Void> response) throws Exception {
                            if (!response.isSuccessful()) {
                                throw new HttpException(response);
                            }
                            return response;
                        }
                    }).doOnNext(new Consumer<Response<Void>>() {
                        @Override
                        public void accept(@NonNull Response<Void> response) throws Exception {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                                Log.d(TAG, "Set is_hidden on multiple events");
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
         * Paths start with "/", so Retrofit resolves them against the host of the base URL and
         * drops any path segment the base URL carries.
         */
        @Multipart
        @POST("/api/events/create_from_snapshot")
        Observable<Event> createFromSnapshot(@Part("ddv[did]") RequestBody did, @Part("ddv[password]") RequestBody password, @Part MultipartBody.Part picture);

        @GET("/api/events")
        Observable<ArrayList<Event>> getEvents(@Query("page") Integer page, @Query("limit") Integer limit);

        /**
         * Same endpoint as the paged call above; the overload differs only by the added ddv_ids[]
         * filter.
         */
        @GET("/api/events")
        Observable<ArrayList<Event>> getEvents(@Query("ddv_ids[]") Integer[] ddvIds, @Query("page") Integer page, @Query("limit") Integer limit);

        /**
         * Both set_hidden calls return Response<Void> so that a non-2xx status reaches onNext
         * instead of being raised as an error.
         */
        @PUT("/api/events/{id}/set_hidden")
        Observable<Response<Void>> setIsHiddenOnEvent(@Path("id") Integer id, @Body SetHiddenParams params);

        @PUT("/api/events/set_hidden")
        Observable<Response<Void>> setIsHiddenOnMultipleEvents(@Body SetHiddenParams params);
    }

}
