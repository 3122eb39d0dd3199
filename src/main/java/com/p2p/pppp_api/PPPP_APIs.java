/*
 * Wraps the native PPPP_API library behind one shared instance. Each instance method passes its
 * arguments unchanged to a matching static native function and returns that function's int result.
 * The static initializer loads the library and stores its version in mAPIVer. If loading fails,
 * the error is only logged and mAPIVer stays 0, so any later native call throws
 * UnsatisfiedLinkError.
 */
package com.p2p.pppp_api;

import android.util.Log;

import com.pribeto.look.liveview.util.LogUtil;

/**
 * <p/>
 * This class handles all PPPP APIs.
 */
public class PPPP_APIs {

    public static int mAPIVer;
    private static final String TAG = PPPP_APIs.class.getSimpleName();
    private static final PPPP_APIs PPPP_APIS = new PPPP_APIs();

    static {
        try {
            // The library must be loaded before PPPP_GetAPIVersion is called; otherwise that
            // native call itself throws the UnsatisfiedLinkError that is caught below.
            System.loadLibrary("PPPP_API");
            mAPIVer = PPPP_GetAPIVersion();
        } catch (UnsatisfiedLinkError ule) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, true)) {
                Log.e(TAG, "Error loading PPPP_API library", ule);
            }
        }
    }

    /**
     * The constructor is private, so the only instance is the one that getInstance returns.
     */
    private PPPP_APIs() {
    }

    public static PPPP_APIs getInstance() {
        return PPPP_APIS;
    }

    public static String getAPIVersionAsString() {
        int version = PPPP_APIs.mAPIVer;
        int a = ((version >> 24) & 0xFF);
        int b = ((version >> 16) & 0xFF);
        int c = ((version >> 8) & 0xFF);
        int d = (version & 0xFF);

        return String.format("%d.%d.%d.%d", a, b, c, d);
    }

    /**
     * Unlike getAPIVersionAsString, which reads the value stored at class load, this calls into
     * the library every time.
     */
    public int getAPIVersion() {
        return PPPP_GetAPIVersion();
    }

    public int initialize(byte[] szKey) {
        return PPPP_Initialize(szKey);
    }

    public int deinitialize() {
        return PPPP_DeInitialize();
    }

    public int networkDetect(st_PPPP_NetInfo NetInfo, int TimeOutMS) {
        return PPPP_NetworkDetect(NetInfo, TimeOutMS);
    }

    public int shareBandwidth(byte nSwitch) {
        return PPPP_Share_Bandwidth(nSwitch);
    }

    public int listen(String mParameter, int nTimeOut, int nUDPPort, byte bEnableInternet) {
        return PPPP_Listen(mParameter, nTimeOut, nUDPPort, bEnableInternet);
    }

    public int listenBreak() {
        return PPPP_Listen_Break();
    }

    public int connect(String mParameter, byte bEnableLanSearch, int nUDPPort) {
        return PPPP_Connect(mParameter, bEnableLanSearch, nUDPPort);
    }

    public int connectBreak() {
        return PPPP_Connect_Break();
    }

    public int check(int SessionHandle, st_PPPP_Session SInfo) {
        return PPPP_Check(SessionHandle, SInfo);
    }

    public int close(int SessionHandle) {
        return PPPP_Close(SessionHandle);
    }

    public int forceClose(int SessionHandle) {
        return PPPP_ForceClose(SessionHandle);
    }

    public int write(int SessionHandle, byte nChannel, byte[] pBuf, int nSize) {
        return PPPP_Write(SessionHandle, nChannel, pBuf, nSize);
    }

    /**
     * Java passes arrays by reference, so any bytes or sizes the native side writes into pBuf and
     * pSize are visible to the caller after the call returns.
     */
    public int read(int SessionHandle, byte nChannel, byte[] pBuf, int[] pSize, int nTimeOutMS) {
        return PPPP_Read(SessionHandle, nChannel, pBuf, pSize, nTimeOutMS);
    }

    public int checkBuffer(int SessionHandle, byte nChannel, int[] pWriteSize, int[] pReadSize) {
        return PPPP_Check_Buffer(SessionHandle, nChannel, pWriteSize, pReadSize);
    }

    /*
        PPPP_API Native call prototypes
    */
    public static native int PPPP_GetAPIVersion();

    /**
     * These native declarations are public and static, so callers can skip the wrapper.
     * PPPP_LoginStatus_Check has no instance method and can only be called this way.
     */
    public static native int PPPP_Initialize(byte[] szKey);

    public static native int PPPP_DeInitialize();

    public static native int PPPP_NetworkDetect(st_PPPP_NetInfo NetInfo, int TimeOutMS);

    public static native int PPPP_Share_Bandwidth(byte nSwitch);

    public static native int PPPP_Listen(String mParameter, int nTimeOut, int nUDPPort, byte bEnableInternet);

    public static native int PPPP_Listen_Break();

    public static native int PPPP_Connect(String mParameter, byte bEnableLanSearch, int nUDPPort);

    public static native int PPPP_Connect_Break();

    public static native int PPPP_Check(int SessionHandle, st_PPPP_Session SInfo);

    public static native int PPPP_Close(int SessionHandle);

    public static native int PPPP_ForceClose(int SessionHandle);

    public static native int PPPP_Write(int SessionHandle, byte nChannel, byte[] pBuf, int nSize);

    public static native int PPPP_Read(int SessionHandle, byte nChannel, byte[] pBuf, int[] pSize, int nTimeOutMS);

    public static native int PPPP_Check_Buffer(int SessionHandle, byte nChannel, int[] pWriteSize, int[] pReadSize);

    public static native int PPPP_LoginStatus_Check(byte[] InitString);

}
