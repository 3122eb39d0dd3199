/*
 * Posts a JSON string to a fixed version-tracking endpoint on its own thread and logs the request
 * body and the reply. Each TrackingThread sends its constructor JSON once when started.
 * mSendingRequest is true from the start of run until both network steps have finished or thrown
 * IOException, which lets tests see whether a send is under way.
 */
package com.pribeto.look.liveview.threads;

import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.pribeto.look.liveview.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class TrackingThread extends Thread {
    private static final String TAG = TrackingThread.class.getSimpleName();

    private static final String VERSION_TRACKING_URL = com.pribeto.look.BuildConfig.VERSION_TRACKING_URL;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJson;
    /**
     * Set at the start of run and cleared at its end; read only through sendingRequest.
     */
    private volatile boolean mSendingRequest = false;
    private boolean mLoggingEnabled;

    public TrackingThread(String json, boolean loggingEnabled) {
        mJson = json;
        mLoggingEnabled = loggingEnabled;
    }

    @Override
    public void run() {
        mSendingRequest = true;
        // A fresh client is built for each run, with one-minute read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .build();

        RequestBody body = RequestBody.create(JSON, mJson);
        Request.Builder builder = new Request.Builder()
                .url(VERSION_TRACKING_URL)
                .post(body);

        // builder is never null here, so this check always takes the OkHttp3Instrumentation path;
        // the same holds for the client check below.
        Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build((Request.Builder)builder);

        // Print POST body as string for debugging
        try {
            // The body is built from a string, so writing it into this buffer for logging leaves
            // it available for the actual send.
            final Buffer b = new Buffer();
            request.body().writeTo(b);
            final String requestBodyAsString = b.readUtf8();

            if(LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                Log.d(TAG, String.format("POST body as string: %s", requestBodyAsString));
            }
        } catch (IOException ioe) {
            if(LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "IOException occurred printing POST body as string", ioe);
            }
        }

        // Stays as initialised when the call throws IOException, and the final log line then shows
        // that value.
        String responseAsString = "";

        try {
            Call newCall = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall((OkHttpClient)client, request);
            // The call runs synchronously on this thread, so run returns only after the reply or a
            // timeout.
            Response response = newCall.execute();
            responseAsString = response.body().string();

            if (LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
                Log.d(TAG, String.format("trackVersion response: %s", responseAsString));
            }
        } catch (IOException ioe) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, mLoggingEnabled)) {
                Log.e(TAG, "IOException caught in trackVersion", ioe);
            }
        }

        if(LogUtil.isLoggable(TAG, Log.DEBUG, mLoggingEnabled)) {
            Log.d(TAG, String.format("Response for version tracking: %s", responseAsString));
        }
        // Reached after both IOException paths as well as after success, because each of them is
        // caught above.
        mSendingRequest = false;
    }

    @VisibleForTesting
    public boolean sendingRequest() {
        return mSendingRequest;
    }
}
