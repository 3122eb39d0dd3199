package com.newrelic.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Stand-in for the New Relic agent's BitmapFactory instrumentation: decodes through BitmapFactory
 * unchanged and records nothing.
 */
public class BitmapFactoryInstrumentation {

    public static Bitmap decodeStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
