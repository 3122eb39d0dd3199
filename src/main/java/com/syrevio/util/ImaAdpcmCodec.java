/*
 * Loads the ImaAdpcmCodec native library when the class initializes and exposes one shared
 * instance. init and deinit call the native encoder setup and teardown. encodeImaAdpcm wraps the
 * native encode function, passing it a new two-element result array each time.
 */
package com.syrevio.util;

import android.util.Log;

import com.pribeto.look.liveview.util.LogUtil;

/**
 * <p/>
 * This class handles encoding via IMA ADPCM
 */
public class ImaAdpcmCodec {

    private static final String TAG = ImaAdpcmCodec.class.getSimpleName();

    static {
        try {
            System.loadLibrary("ImaAdpcmCodec");
        } catch (UnsatisfiedLinkError ule) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, true)) {
                Log.e(TAG, "Error loading ImaAdpcmCodec library", ule);
            }
        }
    }

    private static final ImaAdpcmCodec IMA_ADPCM_CODEC = new ImaAdpcmCodec();

    private ImaAdpcmCodec() {

    }

    public static ImaAdpcmCodec getInstance() {
        return IMA_ADPCM_CODEC;
    }

    public void init() {
        initEncoder();
    }

    public void deinit() {
        deinitEncoder();
    }

    public static native void initEncoder();

    public static native void deinitEncoder();

    public static native int encode(byte[] pRaw, int nLenRaw, byte[] pDataEncoded, int[] result);

    public int[] encodeImaAdpcm(byte[] audio, int size, byte[] encoded) {
        // A new array on each call means results from different calls never share storage.
        int[] result = new int[2];
        final int ret = encode(audio, size, encoded, result);
        // A negative return from the native encoder counts as failure. Both result slots are then
        // set to zero, so for example ret = -1 gives {0, 0}, and the caller can treat the result
        // as empty without seeing ret.
        if (ret < 0) {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, true)) {
                Log.d(TAG, String.format("ret: %d", ret));
            }
            result[0] = 0;
            result[1] = 0;
        }
        return result;
    }
}
