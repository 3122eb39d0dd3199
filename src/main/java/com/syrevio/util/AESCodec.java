/*
 * Exposes a native AES library through one shared instance. init and deinit, and encrypt and
 * decrypt, each pass their arguments unchanged to static native functions. The library is loaded
 * when the class initializes; a failure is only logged, and later native calls then throw
 * UnsatisfiedLinkError.
 */
package com.syrevio.util;

import android.util.Log;

import com.pribeto.look.liveview.util.LogUtil;

/**
 * <p/>
 * This class handles encrypting & decrypting using the AES algorithm.
 */
public class AESCodec {

    private static final String TAG = AESCodec.class.getSimpleName();

    static {
        try {
            System.loadLibrary("AESCodec");
        } catch (UnsatisfiedLinkError ule) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, true)) {
                Log.e(TAG, "Error loading AESCodec library", ule);
            }
        }
    }

    /**
     * Static initializers run in the order they appear in the source, so the library is loaded
     * before this instance is created.
     */
    private static final AESCodec AES_CODEC = new AESCodec();

    private AESCodec() {
    }

    public static AESCodec getInstance() {
        return AES_CODEC;
    }

    public void init() {
        AES_Init();
    }

    public void deinit() {
        AES_Deinit();
    }

    /**
     * The caller supplies both the input and output arrays with their sizes, and the key with its
     * length. The output array is passed by reference, so the caller reads the result from it
     * after the call.
     */
    public int encrypt(int nSizeDecrypted, byte[] pDecrypted, int nSizeEncrypted, byte[] pKey, int nKeySize, byte[] pEncrypted) {
        return AES_Encrypt(nSizeDecrypted, pDecrypted, nSizeEncrypted, pKey, nKeySize, pEncrypted);
    }

    public int decrypt(int nSizeEncrypted, byte[] pEncrypted, int nSizeDecrypted, byte[] pKey, int nKeySize, byte[] pDecrypted) {
        return AES_Decrypt(nSizeEncrypted, pEncrypted, nSizeDecrypted, pKey, nKeySize, pDecrypted);
    }

    public static native void AES_Init();

    public static native void AES_Deinit();

    public static native int AES_Encrypt(int nSizeDecrypted, byte[] pDecrypted, int nSizeEncrypted, byte[] pKey, int nKeySize, byte[] pEncrypted);

    public static native int AES_Decrypt(int nSizeEncrypted, byte[] pEncrypted, int nSizeDecrypted, byte[] pKey, int nKeySize, byte[] pDecrypted);
}
