/*
 * Loads the AdpcmCodec native library when the class initializes and keeps one shared instance.
 * Its two reset methods pass a predicted sample and an index to the native resetEncoder function.
 * A failed load is only logged, so calling the reset methods afterward throws
 * UnsatisfiedLinkError.
 */
package com.syrevio.util;

import android.util.Log;

import com.pribeto.look.liveview.util.LogUtil;

/**
 * <p/>
 * This class handles encoding & decoding via ADPCM
 */
public class AdpcmCodec {

    private static final String TAG = AdpcmCodec.class.getSimpleName();

    static {
        try {
            System.loadLibrary("AdpcmCodec");
        } catch (UnsatisfiedLinkError ule) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, true)) {
                Log.e(TAG, "Error loading AdpcmCodec library", ule);
            }
        }
    }

    /**
     * Created after the static block above has run, so the library load has already been attempted
     * by the time the instance exists.
     */
    private static final AdpcmCodec ADPCM_CODEC = new AdpcmCodec();

    private AdpcmCodec() {
    }

    public static AdpcmCodec getInstance() {
        return ADPCM_CODEC;
    }

    public void encoderReset(int nPredSample, int nIndex) {
        resetEncoder(nPredSample, nIndex);
    }

    public void decoderReset(int nPredSample, int nIndex) {
        resetEncoder(nPredSample, nIndex);
    }

    public static native void resetEncoder(int nPredSample, int nIndex);
}
