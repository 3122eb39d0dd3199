/*
 * Drives one live view session with a remote device over the PPPP peer-to-peer library. The
 * singleton connects, authenticates with the device password, streams encrypted audio and video to
 * listeners, and can send microphone audio back. Public calls such as connect, startAV, stopAV and
 * disconnect post their work to one background looper thread. Five worker thread classes do the
 * blocking reads, decoding and recording: IO control receive, AV receive, audio playback, video
 * playback and intercom. The IO control thread runs the authorization handshake that fills the
 * session key, and AV streaming starts only once mAuthorizationOk is set. Decrypted packets pass
 * through two FIFOs to the playback threads, and each thread clears its own field on exit so the
 * matching start call can create a new one.
 */
package com.pribeto.look.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.syrevio.util.AESCodec;
import com.syrevio.util.AdpcmCodec;
import com.syrevio.util.H264Codec;
import com.syrevio.util.ImaAdpcmCodec;
import com.p2p.pppp_api.PPPP_APIs;
import com.p2p.pppp_api.st_PPPP_NetInfo;
import com.p2p.pppp_api.st_PPPP_Session;
import com.pribeto.look.liveview.constants.AVInfo;
import com.pribeto.look.liveview.constants.AuthType;
import com.pribeto.look.liveview.constants.Codecs;
import com.pribeto.look.liveview.constants.ConnectionInfo;
import com.pribeto.look.liveview.constants.DataChannels;
import com.pribeto.look.liveview.constants.IOCtrlTypes;
import com.pribeto.look.liveview.constants.SIOTypes;
import com.pribeto.look.liveview.enums.PPPPError;
import com.pribeto.look.liveview.model.AVFrameHead;
import com.pribeto.look.liveview.model.AVIOCtrlHead;
import com.pribeto.look.liveview.model.AVListener;
import com.pribeto.look.liveview.model.AVStreamIOHead;
import com.pribeto.look.liveview.model.AuthHead;
import com.pribeto.look.liveview.model.ConnectionListener;
import com.pribeto.look.liveview.model.FIFO;
import com.pribeto.look.liveview.model.IOCtrlAVStream;
import com.pribeto.look.liveview.model.IOCtrlListener;
import com.pribeto.look.liveview.model.Packet;
import com.pribeto.look.liveview.responses.IOCtrlSensorCamDeviceInfoResponse;
import com.pribeto.look.liveview.threads.TrackingThread;
import com.pribeto.look.liveview.util.AudioUtil;
import com.pribeto.look.liveview.util.BuildConfigWrapper;
import com.pribeto.look.liveview.util.LogUtil;

import io.fabric.sdk.android.Fabric;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

/**
 * Holds one session at a time: mSessionHandler, mSessionKey and the thread fields all describe the
 * current connection, so a later connect overwrites them instead of opening a second session.
 */
public class YaleLookLiveView {
    /**
     * Passed as the first argument to every AESCodec encrypt and decrypt call in this class.
     */
    private static final int AES_ROUND = 128;

    public static final String TAG = YaleLookLiveView.class.getSimpleName();
    /**
     * Handed as raw bytes to the PPPP initialize call in initAll; this class does nothing else
     * with it.
     */
    private static final String SERVER_CIPHER_TEXT = "ECGBFFBJKAIEGHJAEBHLFGEMHLNBHCNIGEFCBNCIBIJALMLFCFAPCHODHOLCJNKIBIMCLDCNOBMOAKDMJGNMIJBJML";
    /**
     * Timeout argument for every PPPP read made by the receive threads. While a thread's
     * mReceivingIO is set, a read that reports TIMEOUT is simply retried, so this bounds one wait,
     * not a whole packet.
     */
    private static final int P2P_TIMEOUT = 10000;

    /**
     * Stays false unless an init overload with a logging flag sets it. Every log call passes it to
     * LogUtil.isLoggable, and it is also handed to TrackingThread and to the device info parser.
     */
    private static boolean sLoggingEnabled;
    /**
     * Set by any init overload whose arguments pass validation and never reset; getInstance checks
     * it only outside debug builds.
     */
    private static boolean sInitialized;
    /**
     * Built when the class loads, so the constructor's looper thread starts the first time the
     * class is touched, before any init call.
     */
    private static final YaleLookLiveView YALE_LOOK_LIVE_VIEW = new YaleLookLiveView();

    // IOCtrl buffer
    private static final int MAX_IOCTRL_BUFFER_SIZE = 5 * 1024;
    // Used for AV data buffer
    private static final int MAX_BUFFER_SIZE = 512 * 1024;
    /**
     * All network calls go through this instance; the field is public and non-final, so it can be
     * replaced before connect is called.
     */
    @VisibleForTesting
    public PPPP_APIs mPPPPApis = PPPP_APIs.getInstance();
    // AES Codec
    protected AESCodec mAESCodec = AESCodec.getInstance();
    /**
     * H.264 decoder used only by ThreadPlayVideo; initAll does not touch it, but deinitAll cleans
     * its buffer at disconnect.
     */
    private H264Codec mH264Codec = H264Codec.getInstance();
    /**
     * ThreadPlayAudio resets this decoder from the first frame head it plays and ThreadIntercom
     * resets its encoder, while the intercom's actual encoding goes through mImaAdpcmCodec.
     */
    private AdpcmCodec mADPCMCodec = AdpcmCodec.getInstance();
    private ImaAdpcmCodec mImaAdpcmCodec = ImaAdpcmCodec.getInstance();

    // Need to know if we're waiting for the response from sending authorization info
    @VisibleForTesting
    public volatile boolean mAuthorizationOk;
    /**
     * mAuthorizationOk above is set true only by handleAuth, on an OK reply whose session key
     * decrypts, and no method here sets it back to false. The flag below is cleared by connect and
     * set by handleAuth on OK or FAILED; startAV polls it to know when to stop waiting.
     */
    @VisibleForTesting
    public volatile boolean mReceivedAuthorizationResponse;
    /**
     * Index placed in every IOCtrlAVStream payload. connect sets it to 1 but startAV sets it to 0,
     * so start and stop calls made after startAV use 0.
     */
    private int mCurrentCamIndex;
    /**
     * Last state pushed to ConnectionListeners. It is written from the handler thread and both
     * receive threads, and startAV reads it to give up waiting early.
     */
    private int mConnectionInfo = ConnectionInfo.UNKNOWN;
    /**
     * PPPP session handle: -1 before connecting and after disconnect, positive after a successful
     * connect, a negative error code after a failed one. Most senders require it to be above 0,
     * while disconnect closes it whenever it is 0 or more.
     */
    private int mSessionHandler = -1;
    /**
     * Hands decrypted audio packets from ThreadRecvAVData to ThreadPlayAudio; each entry still
     * starts with its 16-byte frame head, which the play thread strips.
     */
    private FIFO mFifoAudio = new FIFO();
    /**
     * Same hand-off for video packets to ThreadPlayVideo; its length drives the frame-dropping
     * hysteresis in handleVideoData.
     */
    private FIFO mFifoVideo = new FIFO();
    /**
     * Each listener list is also the lock for its own iteration, and callbacks run synchronously
     * on whichever thread triggered the update.
     */
    private final LinkedList<AVListener> mAVListeners = new LinkedList<>();
    private final LinkedList<ConnectionListener> mConnectionListeners =
            new LinkedList<>();
    private final LinkedList<IOCtrlListener> mIOCtrlListeners = new LinkedList<>();
    // Single thread executor to handle all calls to this class
    private Handler mLiveViewHandler = new Handler();
    /**
     * Set by connect before the connect work is queued and cleared only by stopThreads. Every
     * worker loop checks it, so after disconnect no thread keeps looping even if its own flag is
     * still set.
     */
    private volatile boolean mRunning;
    /**
     * Rolling XOR key for outgoing IOCTRL payloads. It starts at 1, encryptPacket advances it for
     * each IOCTRL packet whose head reports a non-empty payload, and it is not reset on reconnect.
     */
    private byte mXOrKeyForIO = 1;
    /**
     * Filled by handleAuth from the decrypted OK challenge; its first 16 bytes are the AES key for
     * every packet head after that. connect zeroes it before the first attempt.
     */
    private byte[] mSessionKey = new byte[32];
    private String mDeviceId = "";
    /**
     * Both start empty and are replaced by connect only with non-empty values; handleAuth uses the
     * password's bytes as the AES key for the challenge.
     */
    private String mDevicePassword = "";
    /**
     * PPPP channel that ThreadRecvAVData reads. Only startAV assigns it in this class, always to
     * the live channel, while the PLAYBACK and DOWNLOAD checks in the threads compare against it.
     */
    private byte mAVDataChannel = DataChannels.AV_DATA_DEVICE_TO_CLIENT;
    private ThreadRecvIOCtrl mThreadRecvIOCtrl;
    private ThreadPlayAudio mThreadPlayAudio;
    private ThreadPlayVideo mThreadPlayVideo;
    private ThreadRecvAVData mThreadRecvAVData;
    /**
     * Created and started by initAudioDev, written by handleAudioData, stopped and flushed by
     * ThreadPlayAudio when it exits, and released only by deinitAudioDev.
     */
    private AudioTrack mAudioTrack;
    private ThreadIntercom mThreadIntercom;
    /**
     * Static, so it outlives sessions. initAudioDev builds nothing while it is set, which is why
     * ThreadPlayAudio calls deinitAudioDev before initAudioDev.
     */
    private static boolean mAudioInitialized;
    /**
     * Only stopAV assigns it here, to false. When set on the playback channel, the play threads
     * add short sleeps but keep playing.
     */
    private volatile boolean mPlaybackPause = false;
    /**
     * Read by ThreadRecvAVData and ThreadPlayVideo to end playback after repeated timeouts or on
     * an empty queue; no method in this class sets it.
     */
    private volatile boolean mPlaybackEnd = false;
    /**
     * Hysteresis flag for the video queue (see handleVideoData). It lives on the outer class, so
     * its value survives the play thread being recreated.
     */
    private boolean mNeedToDropFrame = false;
    /**
     * Counts frames since the last flag-0 frame, wrapping at 20.
     */
    private int mFrameIndex = 0;
    /**
     * Collects encoded intercom audio until at least 256 bytes are ready. At most 255 bytes wait
     * here when a new encoder output of up to 1024 bytes (the size of mOutputBuffer) is added, so
     * 2000 bytes is enough.
     */
    private final byte[] mSoundBuffer = new byte[2000];
    private AudioUtil mAudioUtil = AudioUtil.getInstance();
    /**
     * Result of mH264Codec.init from the latest ThreadPlayVideo start; a negative value makes
     * handleVideoData skip every H.264 frame.
     */
    private static int mInitH264Decoder = -1;

    /**
     * Consulted only by getInstance; setBuildConfigWrapper can replace it.
     */
    private static BuildConfigWrapper sBuildConfigWrapper = BuildConfigWrapper.getInstance();

    /**
     * Starts one maximum-priority looper thread, blocks until that thread has published its
     * Looper, then binds mLiveViewHandler to it, replacing the field initializer's handler. Every
     * runnable posted by connect, disconnect, startAV and stopAV then runs on that thread, one
     * after another. The latch also makes the write to liveViewLooper[0] visible to the
     * constructing thread. If the wait is interrupted, the interrupt flag is restored and the
     * field keeps the handler from its initializer.
     */
    protected YaleLookLiveView() {
        final CountDownLatch handlerReady = new CountDownLatch(1);
        final Looper[] liveViewLooper = new Looper[1];
        Thread LiveViewThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The handler is made by the constructor, as this thread may not touch the class
                // before the single instance is built.
                liveViewLooper[0] = Looper.myLooper();
                // Counting down only after the Looper is stored guarantees the constructor never
                // reads a null entry.
                handlerReady.countDown();
                // Nothing in this class quits this looper, so the thread lives as long as the
                // process.
                Looper.loop();
            }
        });
        LiveViewThread.setPriority(Thread.MAX_PRIORITY);
        LiveViewThread.start();
        try {
            handlerReady.await();
            mLiveViewHandler = new Handler(liveViewLooper[0]);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * In debug builds, as BuildConfigWrapper reports them, the init check is skipped. Other builds
     * throw IllegalStateException until an init overload has accepted its arguments.
     */
    public static YaleLookLiveView getInstance() {
        if (sBuildConfigWrapper.getDebug()) {
            return YALE_LOOK_LIVE_VIEW;
        } else {
            if (!sInitialized) {
                throw new IllegalStateException("Please call YaleLookLiveView.init() before use");
            }
            return YALE_LOOK_LIVE_VIEW;
        }
    }

    /**
     * @param token The client token used to initialize the SDK
     */
    public static boolean init(String token) {
        // With a token that is not blank, this marks the SDK initialized and starts a
        // TrackingThread carrying a JSON payload of client id, platform and SDK version. A null or
        // whitespace-only token only logs and returns false. sLoggingEnabled is left as it was.
        boolean successfullyInitialized = false;

        if (token != null && !token.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", token));
            }

            // Values are concatenated into the JSON text exactly as passed in.
            String payload = "{\"client_id\":\"" + token
                    + "\", \"platform\":\"android\", \"look_liveview_sdk_version\":\"1.1.0-SNAPSHOT\"}";

            trackVersion(payload);

            successfullyInitialized = true;
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. oemToken: %s", token));
            }
        }

        return successfullyInitialized;
    }

    /**
     * @param oemToken        The client token used to initialize the SDK
     * @param loggingEnabled A boolean to enable logging
     * @return Whether or not the initialization was successful
     */
    public static boolean init(String oemToken, boolean loggingEnabled) {
        boolean bSuccessfullyInitialized = false;

        // Stored before validation, even when the token is then rejected, so the rejection can
        // itself be logged.
        sLoggingEnabled = loggingEnabled;
        if (oemToken != null && !oemToken.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s", oemToken));
            }

            String payload = "{\"client_id\":\"" + oemToken
                    + "\", \"platform\":\"android\", \"look_liveview_sdk_version\":\"1.1.0-SNAPSHOT\"}";

            trackVersion(payload);

            bSuccessfullyInitialized = true;
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. oemToken: %s", oemToken));
            }
        }

        return bSuccessfullyInitialized;
    }

    /**
     * @param oemToken   The client token used to initialize the SDK
     * @param appVersion The version of the app running this SDK - used for diagnostic purposes
     */
    public static boolean init(String oemToken, String appVersion) {
        // Needs both a token and an app version that are not blank; the version goes into the
        // tracking payload as app_version. The logging flag is left unchanged.
        boolean bSuccessfullyInitialized = false;

        if (oemToken != null && !oemToken.trim().isEmpty()
                && appVersion != null && !appVersion.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s", oemToken, appVersion));
            }

            String json = "{\"client_id\":\"" + oemToken + "\", \"app_version\":\"" + appVersion
                    + "\", \"platform\":\"android\", \"look_liveview_sdk_version\":\"1.1.0-SNAPSHOT\"}";

            trackVersion(json);

            bSuccessfullyInitialized = true;
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. clientId: %s, appVersion: %s", oemToken, appVersion));
            }
        }

        return bSuccessfullyInitialized;
    }

    /**
     * @param oemToken    The client token used to initialize the SDK
     * @param appVersion  The version of the app running this SDK - used for diagnostic purposes
     * @param logsEnabled A boolean to enable logging
     */
    public static boolean init(String oemToken, String appVersion, boolean logsEnabled) {
        boolean bSuccessfullyInitialized = false;

        // As in init(String, boolean), the logging flag is stored before the arguments are
        // checked.
        sLoggingEnabled = logsEnabled;
        if (oemToken != null && !oemToken.trim().isEmpty()
                && appVersion != null && !appVersion.trim().isEmpty()) {
            sInitialized = true;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing SDK with clientId: %s, appVersion: %s", oemToken, appVersion));
            }

            String payload = "{\"client_id\":\"" + oemToken + "\", \"app_version\":\"" + appVersion
                    + "\", \"platform\":\"android\", \"look_liveview_sdk_version\":\"1.1.0-SNAPSHOT\"}";

            trackVersion(payload);

            bSuccessfullyInitialized = true;
        } else {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, String.format("Failed to initialize SDK, one or more params was empty. clientId: %s, appVersion: %s", oemToken, appVersion));
            }
        }

        return bSuccessfullyInitialized;
    }

    /**
     * @param context A context with which crash reporting can be initialized
     */
    public static void enableCrashReporting(Context context) {
        // Passes the application context, so an Activity given as the argument is not handed to
        // the crash reporter itself.
        Fabric.with(context.getApplicationContext(), new Crashlytics(), new CrashlyticsNdk());
    }

    /**
     * @return The current version of the SDK, stored as a string
     */
    public String getVersion() {
        // Hard-coded; it matches the version text in every init payload, so both must change
        // together.
        return "1.1.0-SNAPSHOT";
    }

    public static boolean isLoggingEnabled() {
        return sLoggingEnabled;
    }

    /**
     * @return Whether or not the main thread responsible for the connection is running.
     * Good for use in detecting if a network connection still needs to be established.
     */
    public boolean isRunning() {
        // True from connect until stopThreads runs. It does not say the session is up: a failed
        // connect leaves it true.
        return mRunning;
    }

    /**
     * Initializes the PPPP library with SERVER_CIPHER_TEXT and then the AES codec. connect calls
     * it on the handler thread before every connect loop and ignores the returned PPPP code;
     * deinitAll undoes both steps.
     */
    @VisibleForTesting
    public int initAll() {
        int ret = mPPPPApis.initialize(SERVER_CIPHER_TEXT.getBytes());
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("initialize had return: %d", ret));
        }

        mAESCodec.init();

        return ret;
    }

    /**
     * Reverses initAll and clears the H.264 codec buffer. It runs on the handler thread at the end
     * of disconnect, after stopThreads has asked every worker thread to stop.
     */
    private int deinitAll() {
        int ret = mPPPPApis.deinitialize();
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("deinitialize had return: %d", ret));
        }

        mAESCodec.deinit();

        mH264Codec.cleanBuffer();

        return ret;
    }

    /**
     * Synchronized with deinitAudioDev on this instance. It builds and starts a streaming
     * AudioTrack on STREAM_MUSIC at the minimum buffer size. It returns true only when it created
     * a track on this call, and false when audio was already initialized or on any error. Example
     * from ThreadPlayAudio: 16000 Hz, channelCount 0 and audioQuality 1 select the mono
     * configuration and 16-bit PCM.
     */
    protected synchronized boolean initAudioDev(int sampleRate, int channelCount, int audioQuality) {
        boolean initialized = false;
        if (!mAudioInitialized) {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Audio NOT initialized");
            }

            int channelConfig = (channelCount == 1) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioFormat = (audioQuality == 1) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
            int mMinBuffSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Initializing audio. mMinBuffSize: %d", mMinBuffSize));
            }
            boolean bError = false;
            // getMinBufferSize reports invalid parameters or a failed query with these codes; in
            // that case no track is built and the method returns false.
            if (mMinBuffSize == AudioTrack.ERROR_BAD_VALUE || mMinBuffSize == AudioTrack.ERROR) {
                bError = true;
            }

            if (!bError) {
                try {
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                            channelConfig, audioFormat, mMinBuffSize, AudioTrack.MODE_STREAM);
                } catch (IllegalArgumentException iae) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IllegalArgumentException while initializing audio", iae);
                    }
                    // Returns false with mAudioInitialized still false and mAudioTrack unchanged.
                    return initialized;
                }
                try {
                    // If play throws, mAudioInitialized stays false and the method returns false.
                    mAudioTrack.play();
                    mAudioInitialized = true;
                    initialized = true;
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, "Successfully initialized audio");
                    }
                } catch (IllegalStateException ise) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IllegalStateException while initializing audio", ise);
                    }
                }
            }
        } else {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Audio already initialized");
            }
        }
        return initialized;
    }

    /**
     * Stops and flushes the track if it is playing, releases it, then clears mAudioInitialized. It
     * returns true when there was nothing to release. If stop throws, it returns false at once and
     * leaves both the track and the flag untouched.
     */
    protected synchronized boolean deinitAudioDev() {
        if (mAudioInitialized) {
            if (null != mAudioTrack) {
                if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    try {
                        mAudioTrack.stop();
                    } catch (IllegalStateException ie) {
                        if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                            Log.e(TAG, "IllegalStateException while de-initializing audio", ie);
                        }
                        return false;
                    }
                    // After stop, flush discards any data that was written but not yet played, so
                    // a later track does not inherit stale audio.
                    mAudioTrack.flush();
                }
                mAudioTrack.release();
                mAudioTrack = null;
            }
            mAudioInitialized = false;
        }
        return true;
    }

    /**
     * A single synchronous connect attempt on the caller's thread, without initAll, the retry
     * loop, listeners or the IO thread. On success it logs session and network details. The handle
     * is both stored in mSessionHandler and returned.
     */
    public int testConnect(String devIdstring) {
        mSessionHandler = mPPPPApis.connect(devIdstring, (byte) 1, 0);
        st_PPPP_Session session_ready = new st_PPPP_Session();
        if (mSessionHandler > 0 && mPPPPApis.check(mSessionHandler, session_ready) == PPPPError.SUCCESSFUL.getCode()) {
            // Mode 0 is logged as a direct P2P path and anything else as relay; CorD 0 is logged
            // as this side being the client.
            String sMode = session_ready.getMode() == 0 ? "P2P" : "Relay";
            String sClient = session_ready.getCorD() == 0 ? "Client" : "Device";
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Session mode: %s", sMode));
                Log.d(TAG, String.format("Socket: %s", session_ready.getSkt()));
                Log.d(TAG, String.format("Remote address: %s:%s", session_ready.getRemoteIP(), session_ready.getRemotePort()));
                Log.d(TAG, String.format("Local address: %s:%s", session_ready.getMyLocalIP(), session_ready.getMyLocalPort()));
                Log.d(TAG, String.format("WAN address: %s:%s", session_ready.getMyWanIP(), session_ready.getMyWanPort()));
                Log.d(TAG, String.format("Connection time: %d", session_ready.getConnectTime()));
                Log.d(TAG, String.format("DID: %s", session_ready.getDID()));
                Log.d(TAG, String.format("I am a: %s", sClient));
                Log.d(TAG, String.format("Session handler: %d", mSessionHandler));
            }
            st_PPPP_NetInfo NetInfo = new st_PPPP_NetInfo();
            // The network detection result only feeds the debug log; its return value is ignored.
            PPPP_APIs.PPPP_NetworkDetect(NetInfo, 0);
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Network info LAN IP: %s", NetInfo.getMyLanIP()));
                Log.d(TAG, String.format("Network info WAN IP: %s", NetInfo.getMyWanIP()));
            }
        }

        return mSessionHandler;
    }


    /**
     * @param deviceId  The device id - aka the did
     * @param password  The device password - the one printed on the device
     * @param maxTrials The maximum amount of connection attempts to make
     */
    public void connect(final String deviceId, final String password, final int maxTrials) {
        // Resets the auth-response flag even for invalid arguments. An empty id or password only
        // logs: no listener is called and mRunning is unchanged. Otherwise the blocking work runs
        // on the handler thread and this method returns at once. Results reach
        // ConnectionListeners: CONNECTING first, then WRONG_DID or CONNECTION_FAILED from here, or
        // CONNECTED or WRONG_PASSWORD from the IO thread once the handshake runs.
        mReceivedAuthorizationResponse = false;
        if (TextUtils.isEmpty(deviceId)) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, "Device id cannot be empty");
            }
        } else if (TextUtils.isEmpty(password)) {
            if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                Log.e(TAG, "Device password cannot be empty");
            }
        } else {
            // It is our job to make sure this will never be null
            mDeviceId = deviceId;
            // It is our job to make sure this will never be null
            mDevicePassword = password;
            // Control payloads sent before startAV carry index 1; startAV switches it to 0.
            mCurrentCamIndex = 1;
            // Set before the runnable is queued, so isRunning is already true while the connect
            // loop has not started and stays true if it fails.
            mRunning = true;
            /**
             * This runnable is run in the mLiveViewHandler - which is on a background thread of its own
             */
            mLiveViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    int iTrial = 0;
                    // Reinitializes the PPPP library and AES codec on each connect; the result is
                    // not checked.
                    initAll();
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Attempting to connect %d times to device with did %s using API version %d %s",
                                maxTrials, mDeviceId, mPPPPApis.getAPIVersion(), PPPP_APIs.getAPIVersionAsString()));
                    }
                    mConnectionInfo = ConnectionInfo.CONNECTING;
                    updateConnectionListener(mConnectionInfo, null);
                    // Zeroed before any attempt so no key from an earlier session remains; the IO
                    // thread fills it again on Auth OK.
                    Arrays.fill(mSessionKey, (byte) 0);
                    // Retries every 500 ms while the handle is not positive. It stops on a
                    // positive handle, on INVALID_ID or INVALID_PREFIX, after maxTrials attempts,
                    // or when the last result was DEVICE_NOT_ONLINE. Example: maxTrials 3 with
                    // every attempt failing some other way gives three attempts, each followed by
                    // a 500 ms sleep. A first result of DEVICE_NOT_ONLINE ends the loop after one
                    // attempt and one sleep. maxTrials 0 still makes one attempt.
                    do {
                        iTrial++;
                        mSessionHandler = mPPPPApis.connect(mDeviceId, (byte) 1, 0);
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Connection attempt %d had result: %d %s ", iTrial,mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
                        }
                        if (mSessionHandler <= 0) {
                            if (mSessionHandler == PPPPError.INVALID_ID.getCode() || mSessionHandler == PPPPError.INVALID_PREFIX.getCode()) {
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, "Breaking due to invalid prefix or id");
                                }
                                break;
                            }
                            sleep(500);
                        } else {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, "Breaking due to successful connection attempt");
                            }
                            break;
                        }
                    } while (iTrial < maxTrials && mSessionHandler != PPPPError.DEVICE_NOT_ONLINE.getCode());
                    // Exactly one outcome is reported: an invalid id or prefix gives WRONG_DID,
                    // any other negative code gives CONNECTION_FAILED, and a positive handle
                    // starts the handshake. A final handle of 0 reaches neither notifying branch,
                    // so listeners stay at CONNECTING.
                    if (mSessionHandler == PPPPError.INVALID_ID.getCode() || mSessionHandler == PPPPError.INVALID_PREFIX.getCode()) {
                        mConnectionInfo = ConnectionInfo.WRONG_DID;
                        updateConnectionListener(mConnectionInfo, mSessionHandler);
                    } else {
                        if (mSessionHandler < 0) {
                            mConnectionInfo = ConnectionInfo.CONNECTION_FAILED;
                            updateConnectionListener(mConnectionInfo, mSessionHandler);
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("Tried %d times and the final result trying to connect was: %d %s", iTrial, mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
                            }
                        } else {
                            st_PPPP_Session session_ready = new st_PPPP_Session();
                            // check only feeds the log; if it fails, the handshake below still
                            // goes ahead.
                            if (mPPPPApis.check(mSessionHandler, session_ready) == PPPPError.SUCCESSFUL.getCode()) {
                                String sMode = session_ready.getMode() == 0 ? "P2P" : "Relay";
                                String sClient = session_ready.getCorD() == 0 ? "Client" : "Device";
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, String.format("Session mode: %s", sMode));
                                    Log.d(TAG, String.format("Socket: %s", session_ready.getSkt()));
                                    Log.d(TAG, String.format("Remote address: %s:%s", session_ready.getRemoteIP(), session_ready.getRemotePort()));
                                    Log.d(TAG, String.format("Local address: %s:%s", session_ready.getMyLocalIP(), session_ready.getMyLocalPort()));
                                    Log.d(TAG, String.format("WAN address: %s:%s", session_ready.getMyWanIP(), session_ready.getMyWanPort()));
                                    Log.d(TAG, String.format("Connection time: %d", session_ready.getConnectTime()));
                                    Log.d(TAG, String.format("DID: %s", session_ready.getDID()));
                                    Log.d(TAG, String.format("I am a: %s", sClient));
                                    Log.d(TAG, String.format("Session handler: %d", mSessionHandler));
                                }
                                st_PPPP_NetInfo NetInfo = new st_PPPP_NetInfo();
                                PPPP_APIs.PPPP_NetworkDetect(NetInfo, 0);
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, String.format("Network info LAN IP: %s", NetInfo.getMyLanIP()));
                                    Log.d(TAG, String.format("Network info WAN IP: %s", NetInfo.getMyWanIP()));
                                }
                            }
                            // The IO receive thread must be running before AUTH_REQ goes out,
                            // because the device's auth reply is handled only by that thread. One
                            // is created only if the field is empty; a thread still alive from
                            // before is kept, and it reads mSessionHandler afresh on each round.
                            if (mSessionHandler > 0) {
                                synchronized (this) {
                                    if (mThreadRecvIOCtrl == null) {
                                        mThreadRecvIOCtrl = new ThreadRecvIOCtrl();
                                        mThreadRecvIOCtrl.setPriority(Thread.MAX_PRIORITY);
                                        mThreadRecvIOCtrl.start();
                                    }
                                }
                                // With no data, the packet is just the 20-byte header carrying
                                // AUTH_REQ as its stream type and 0 as its control type.
                                sendIOCtrl(mSessionHandler, 0, null, 0, SIOTypes.AUTH_REQ);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Queued on the handler thread, so it waits behind any connect loop or startAV wait posted
     * earlier. It calls connectBreak, force-closes a handle of 0 or more and resets it to -1,
     * joins the worker threads through stopThreads, then deinitializes PPPP and AES.
     */
    public void disconnect() {
        mLiveViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, String.format("Starting ThreadDisconnect for session handler: %d", mSessionHandler));
                }

                // connectBreak runs first, before the session is force-closed.
                int ret = mPPPPApis.connectBreak();
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, String.format("Connection broken. Return: %d", ret));
                }
                if (mSessionHandler >= 0) {
                    ret = mPPPPApis.forceClose(mSessionHandler);
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Force close. Return: %d", ret));
                    }
                    mSessionHandler = -1;
                }
                stopThreads();
                deinitAll();
            }
        });
    }

    /**
     * Synchronous counterpart of the first half of disconnect: the same connectBreak and
     * forceClose steps on the caller's thread, without stopping threads or deinitializing.
     */
    public void testDisconnect() {
        int ret = mPPPPApis.connectBreak();
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("Connection broken in testDisconnect. Return: %d", ret));
        }
        if (mSessionHandler >= 0) {
            ret = mPPPPApis.forceClose(mSessionHandler);
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, String.format("Force close in testDisconnect. Return: %d", ret));
            }
            mSessionHandler = -1;
        }
    }

    /**
     * Each stopThread except the intercom one joins, so this blocks until the IO, AV receive and
     * both play threads have left their loops. A receive thread in the middle of a read returns
     * only when that read does. mRunning is cleared only afterwards, so those loops must end on
     * their own flags.
     */
    private synchronized void stopThreads() {
        if (mThreadRecvIOCtrl != null) {
            mThreadRecvIOCtrl.stopThread();
        }
        if (mThreadRecvAVData != null) {
            mThreadRecvAVData.stopThread();
        }
        if (mThreadPlayVideo != null) {
            mThreadPlayVideo.stopThread();
        }
        if (mThreadPlayAudio != null) {
            mThreadPlayAudio.stopThread();
        }
        if (mThreadIntercom != null) {
            mThreadIntercom.stopThread();
        }
        mRunning = false;
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("ThreadDisconnect mRunning: %b", mRunning));
        }
    }

    /**
     * Ignores null and anything already present by equals; listeners are called in registration
     * order.
     */
    public void registerAVListener(AVListener listener) {
        synchronized (mAVListeners) {
            if (listener != null && !mAVListeners.contains(listener)) {
                mAVListeners.addLast(listener);
            }
        }
    }

    /**
     * Null is ignored; removes the first equal entry, if any.
     */
    public void unregisterAVListener(AVListener listener) {
        synchronized (mAVListeners) {
            if (listener != null) {
                if (!mAVListeners.isEmpty()) {
                    mAVListeners.remove(listener);
                }
            }
        }
    }

    public void registerIOCtrlListener(IOCtrlListener listener) {
        synchronized (mIOCtrlListeners) {
            if (listener != null && !mIOCtrlListeners.contains(listener)) {
                mIOCtrlListeners.addLast(listener);
            }
        }
    }

    public void unregisterIOCtrlListener(IOCtrlListener listener) {
        synchronized (mIOCtrlListeners) {
            if (listener != null) {
                if (!mIOCtrlListeners.isEmpty()) {
                    mIOCtrlListeners.remove(listener);
                }
            }
        }
    }

    public void registerConnectionListener(ConnectionListener listener) {
        synchronized (mConnectionListeners) {
            if (listener != null && !mConnectionListeners.contains(listener)) {
                mConnectionListeners.addLast(listener);
            }
        }
    }

    public void unregisterConnectionListener(ConnectionListener listener) {
        synchronized (mConnectionListeners) {
            if (listener != null && !mConnectionListeners.isEmpty()) {
                mConnectionListeners.remove(listener);
            }
        }
    }

    /**
     * Calls every listener synchronously while holding the list lock, on the calling thread (the
     * handler thread or a receive thread), so a slow listener stalls that thread. Registering or
     * unregistering from inside a callback changes the list during this for-each loop, which
     * LinkedList's fail-fast iterator can report as ConcurrentModificationException. sessionHandle
     * is null for the CONNECTING update sent by connect.
     */
    public void updateConnectionListener(int connectionInfo, Integer sessionHandle) {
        synchronized (mConnectionListeners) {
            for (ConnectionListener cL : mConnectionListeners) {
                cL.updateConnectionInfo(this, connectionInfo, sessionHandle);
            }
        }
    }

    /**
     * The meaning of value1 and value2 depends on avInfo: width and height for RESOLUTION, the
     * online count and connection state for ONLINE.
     */
    public void updateAVListener(int avInfo, int value1, int value2) {
        synchronized (mAVListeners) {
            for (AVListener avL : mAVListeners) {
                avL.updateAVInfo(this, avInfo, value1, value2);
            }
        }
    }

    /**
     * data is the payload copy made in handleIOCtrl, starting after the 16-byte head.
     */
    public void updateRecvIOCtrlListener(int msgType, byte[] data) {
        synchronized (mIOCtrlListeners) {
            for (IOCtrlListener camL : mIOCtrlListeners) {
                camL.onReceivedIOCtrlData(this, msgType, data);
            }
        }
    }

    /**
     * bmp is the play thread's reused Bitmap, overwritten in place by the next decoded frame, or
     * null so listeners clear the view.
     */
    public void updateAVListenerVideoFrame(Bitmap bmp) {
        synchronized (mAVListeners) {
            for (AVListener avL : mAVListeners) {
                avL.updateVideoFrame(this, bmp);
            }
        }
    }

    /**
     * @return The list of AVListeners which the live view is subscribed to for live updates
     */
    public LinkedList<AVListener> getAVListeners() {
        // Returns the live list, not a copy; code iterating it on another thread should lock on
        // it, as the update methods do.
        return mAVListeners;
    }

    /**
     * @return The list of ConnectionListeners which the live view is subscribed to for live updates
     */
    public LinkedList<ConnectionListener> getConnectionListeners() {
        return mConnectionListeners;
    }

    /**
     * @return The list of IOCtrlListeners which the live view is subscribed to for live updates
     */
    public LinkedList<IOCtrlListener> getIOCtrlListeners() {
        return mIOCtrlListeners;
    }

    /**
     * Runs on the caller's thread and blocks for at least the 30 ms sleep in sendIOCtrl. It sends
     * AUDIO_START, empties the audio queue and starts a play thread if the field is empty. It
     * returns the PPPP write result, WRONG_PWD before authorization, or ANDROID_NULL without a
     * positive handle.
     */
    public int startAudio() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.AUDIO_START, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            mFifoAudio.removeAll();
            if (mThreadPlayAudio == null) {
                mThreadPlayAudio = new ThreadPlayAudio();
                mThreadPlayAudio.start();
            }
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't start audio due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * stopThread joins the play thread, so the caller blocks until that thread leaves its loop;
     * the queue is emptied here and again by stopThread.
     */
    public int stopAudio() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.AUDIO_STOP, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            mFifoAudio.removeAll();
            if (mThreadPlayAudio != null) {
                mThreadPlayAudio.stopThread();
            }
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't stop audio due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * On the handler thread, clears both queues, then polls every 10 ms for the auth reply.
     * Waiting ends on a reply, after 1000 polls (about 10 s plus scheduling), or early when the
     * handle is negative and mConnectionInfo lies above CONNECTING and no higher than
     * CONNECTION_FAILED in the constants' order. Posted right after connect, it runs only once the
     * connect loop has finished.
     */
    public void startAV() {
        mLiveViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Starting audio and video");
                }
                mFifoVideo.removeAll();
                mFifoAudio.removeAll();
                mCurrentCamIndex = 0;
                mAVDataChannel = DataChannels.AV_DATA_DEVICE_TO_CLIENT;
                int iCount = 0;
                do {
                    if (mSessionHandler < 0) {
                        // This range test depends on the numeric order of the ConnectionInfo
                        // constants; reordering them changes when startAV stops waiting.
                        if (mConnectionInfo > ConnectionInfo.CONNECTING && mConnectionInfo <= ConnectionInfo.CONNECTION_FAILED) {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("Breaking due to ConnectionInfo: %d", mConnectionInfo));
                            }
                            break;
                        }
                    }
                    sleep(10);
                    iCount = iCount + 1;
                } while (!mReceivedAuthorizationResponse && iCount < 1000);
                // Only an authorized session gets threads: the AV receive thread always, the two
                // play threads unless the channel is the download one. Thread objects already in
                // the fields are kept.
                if (mAuthorizationOk) {
                    synchronized (this) {
                        if (mThreadRecvAVData == null) {
                            mThreadRecvAVData = new ThreadRecvAVData();
                            mThreadRecvAVData.setPriority(Thread.MAX_PRIORITY);
                            mThreadRecvAVData.start();
                        }
                        if (mThreadPlayVideo == null && mAVDataChannel != DataChannels.DOWNLOAD_DEVICE_TO_CLIENT) {
                            mThreadPlayVideo = new ThreadPlayVideo();
                            mThreadPlayVideo.start();
                        }
                        if (mThreadPlayAudio == null && mAVDataChannel != DataChannels.DOWNLOAD_DEVICE_TO_CLIENT) {
                            mThreadPlayAudio = new ThreadPlayAudio();
                            mThreadPlayAudio.start();
                        }
                    }
                    // On the live channel, VIDEO_START is sent, then control type 3 on stream type
                    // 4 with the same payload. A negative result from either send reports
                    // CONNECTION_FAILED, but the threads started above keep running.
                    if (mAVDataChannel == DataChannels.AV_DATA_DEVICE_TO_CLIENT) {
                        IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
                        byte[] bytIOData = stIOCtrlAV.getBytes();
                        int ret = sendIOCtrl(mSessionHandler, IOCtrlTypes.VIDEO_START, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
                        if (ret < 0) {
                            mConnectionInfo = ConnectionInfo.CONNECTION_FAILED;
                            updateConnectionListener(mConnectionInfo, mSessionHandler);
                        }
                        if (sendIOCtrl(mSessionHandler, 3, bytIOData, bytIOData.length, 4) < 0) {
                            mConnectionInfo = ConnectionInfo.CONNECTION_FAILED;
                            updateConnectionListener(mConnectionInfo, mSessionHandler);
                        }
                    }
                } else {
                    // Without authorization, a handle of 0 or more is reported as CONNECTING and a
                    // negative one as CONNECTION_FAILED.
                    if (mSessionHandler >= 0) {
                        mConnectionInfo = ConnectionInfo.CONNECTING;
                    } else {
                        mConnectionInfo = ConnectionInfo.CONNECTION_FAILED;
                    }
                    updateConnectionListener(mConnectionInfo, mSessionHandler);
                }
            }
        });
    }

    /**
     * Clears the pause flag at once; the rest runs on the handler thread. It sends VIDEO_STOP,
     * waits 4 ms, then sends AUDIO_STOP, and each send also sleeps 30 ms. It then joins the AV
     * receive and play threads, empties both queues and pushes a null frame. The IO thread and the
     * session stay up, so startAV can be called again.
     */
    public void stopAV() {
        mPlaybackPause = false;
        mLiveViewHandler.post(new Runnable() {
            @Override
            public void run() {
                IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
                byte[] bytIOData = stIOCtrlAV.getBytes();
                // Results are ignored here, and before authorization both sends return WRONG_PWD
                // without writing.
                sendIOCtrl(mSessionHandler, IOCtrlTypes.VIDEO_STOP, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
                sleep(4);
                sendIOCtrl(mSessionHandler, IOCtrlTypes.AUDIO_STOP, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
                if (mThreadRecvAVData != null) {
                    mThreadRecvAVData.stopThread();
                }
                if (mThreadPlayVideo != null) {
                    mThreadPlayVideo.stopThread();
                }
                if (mThreadPlayAudio != null) {
                    mThreadPlayAudio.stopThread();
                }
                mFifoVideo.removeAll();
                mFifoAudio.removeAll();
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Clear video frame");
                }
                // A null frame tells listeners to clear the last picture.
                updateAVListenerVideoFrame(null);
            }
        });
    }

    /**
     * Sends INTERCOM_START and starts a recording thread if the field is empty. The return codes
     * follow the same rules as startAudio.
     */
    public int startIntercom() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.INTERCOM_START, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            if (mThreadIntercom == null) {
                mThreadIntercom = new ThreadIntercom();
                mThreadIntercom.start();
            }
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't start intercom due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * The intercom thread's stopThread only clears its flag, so this returns while that thread may
     * still be finishing its current read and send.
     */
    public int stopIntercom() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.INTERCOM_STOP, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            if (mThreadIntercom != null) {
                mThreadIntercom.stopThread();
            }
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't stop intercom due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * Video counterpart of startAudio: sends VIDEO_START, empties the video queue and starts a
     * play thread if the field is empty.
     */
    public int startVideo() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.VIDEO_START, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            mFifoVideo.removeAll();
            if (mThreadPlayVideo == null) {
                mThreadPlayVideo = new ThreadPlayVideo();
                mThreadPlayVideo.start();
            }
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't start video due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * Also pushes a null frame so listeners drop the last picture, and blocks until the play
     * thread has exited.
     */
    public int stopVideo() {
        int result = PPPPError.ANDROID_NULL.getCode();
        if (mSessionHandler > 0) {
            IOCtrlAVStream stIOCtrlAV = new IOCtrlAVStream(mCurrentCamIndex);
            byte[] bytIOData = stIOCtrlAV.getBytes();
            result = sendIOCtrl(mSessionHandler, IOCtrlTypes.VIDEO_STOP, bytIOData, bytIOData.length, SIOTypes.IOCTRL);
            mFifoVideo.removeAll();
            if (mThreadPlayVideo != null) {
                mThreadPlayVideo.stopThread();
            }
            updateAVListenerVideoFrame(null);
        } else if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Couldn't stop video due to error with session handler: %d %s", mSessionHandler, PPPPError.getStringFromCode(mSessionHandler)));
        }
        return result;
    }

    /**
     * Encrypts an outgoing packet in place. Layout: bytes 0-3 are the stream head, bytes 4-19 the
     * 16-byte frame or control head, and the payload starts at byte 20. Byte 8 carries the payload
     * XOR key, and the head bytes 4-19 are then AES-encrypted with the session key, so the key
     * travels inside the encrypted head. It returns false only for packets shorter than 20 bytes.
     */
    boolean encryptPacket(byte[] data, int len) {
        final int headLength = 20;
        if (len < headLength) {
            return false;
        }

        AVStreamIOHead stIOHead = new AVStreamIOHead();
        stIOHead.setData(data);
        // Unknown stream types get only the AES step below.
        switch (stIOHead.getStreamIOType()) {
            case SIOTypes.VIDEO:
            case SIOTypes.AUDIO:
                AVFrameHead stFrameHead = new AVFrameHead();
                stFrameHead.setData(data, 4);
                if (stFrameHead.getDataSize() > 0) {
                    // Audio and video use key 0 in byte 8; the XOR covers exactly the data size
                    // the head reports, starting at byte 20.
                    data[8] = 0;
                    for (int i = headLength; i < stFrameHead.getDataSize() + headLength; i++) {
                        data[i] = (byte) (data[i] ^ (data[8] & 0xFF));
                    }
                }
                break;
            case SIOTypes.IOCTRL:
                AVIOCtrlHead stIOCtrlHead = new AVIOCtrlHead();
                stIOCtrlHead.setData(data, 4);
                if (stIOCtrlHead.getDataSize() > 0) {
                    // Byte 8 takes the current rolling key, and the next key is that key XORed
                    // with byte 0 of this packet. Example: with mXOrKeyForIO 1 and byte 0 equal to
                    // 24, the payload is XORed with 1 and the next IOCTRL packet uses 1 ^ 24 = 25.
                    data[8] = mXOrKeyForIO;
                    mXOrKeyForIO = (byte) (data[8] ^ (data[0] & 0xFF));
                    for (int i = headLength; i < stIOCtrlHead.getDataSize() + headLength; i++) {
                        data[i] = (byte) (data[i] ^ (data[8] & 0xFF));
                    }
                }
                break;
            default:
                if (LogUtil.isLoggable(TAG, Log.WARN, sLoggingEnabled)) {
                    Log.w(TAG, "Unhandled SIO type in EncryptPacket");
                }
                break;
        }

        // The AES output lands in a 32-byte buffer, but only its first 16 bytes replace the head.
        // When encrypt returns 0 or less, the head stays as it was and the method still returns
        // true.
        byte[] tData_out = new byte[32];
        byte[] tData_in = new byte[16];
        Arrays.fill(tData_out, (byte) 0);
        System.arraycopy(data, 4, tData_in, 0, 16);
        final int ret = mAESCodec.encrypt(AES_ROUND, tData_in, tData_in.length, mSessionKey, 16, tData_out);
        if (ret > 0) {
            System.arraycopy(tData_out, 0, data, 4, 16);
        }

        return true;
    }

    /**
     * Decrypts a received packet in place, with its 16-byte head at offset 0 because the receive
     * threads read the body over the 4-byte stream head. The head is AES-decrypted with the
     * session key, its data size must equal dataSize - 16, and the rest is XORed with the key from
     * the decrypted head. It returns 0 on success, -2 for short, undecryptable or size-mismatched
     * packets, and -1 for other stream types. Example: dataSize 116 needs a head reporting 100.
     */
    @VisibleForTesting
    int decryptPacket(final int streamIOType, byte[] data, final int dataSize) {
        final byte[] tData_in = new byte[16];
        final byte[] tData_out = new byte[32];
        switch (streamIOType) {
            case SIOTypes.VIDEO:
            case SIOTypes.AUDIO:
                if (dataSize < 16) {
                    return -2;
                }

                System.arraycopy(data, 0, tData_in, 0, 16);
                int mRet = mAESCodec.decrypt(AES_ROUND, tData_in, tData_in.length, mSessionKey, 16, tData_out);
                if (mRet <= 0) {
                    return -2;
                }
                // The plaintext head is copied back before the size check, so a packet rejected on
                // size still ends up with its head decrypted.
                System.arraycopy(tData_out, 0, data, 0, 16);

                final AVFrameHead stFrameHead = new AVFrameHead();
                stFrameHead.setData(tData_out, 0);
                final byte bKey = stFrameHead.getXorKey();

                // A size mismatch returns before the XOR step, leaving the payload as received.
                if (stFrameHead.getDataSize() + 16 != dataSize) {
                    return -2;
                }

                for (int k = 16; k < dataSize; k++) {
                    data[k] = (byte) (data[k] ^ (bKey & 0xFF));
                }
                return 0;
            case SIOTypes.IOCTRL:
                if (dataSize < 16) {
                    return -2;
                }

                System.arraycopy(data, 0, tData_in, 0, 16);
                mRet = mAESCodec.decrypt(AES_ROUND, tData_in, tData_in.length, mSessionKey, 16, tData_out);
                if (mRet <= 0) {
                    return -2;
                }

                System.arraycopy(tData_out, 0, data, 0, 16);

                final AVIOCtrlHead stIOCtrlHead = new AVIOCtrlHead();
                stIOCtrlHead.setData(tData_out, 0);
                final byte bTemp = stIOCtrlHead.getXorKey();

                if (stIOCtrlHead.getDataSize() + 16 != dataSize) {
                    return -2;
                }
                for (int k = 16; k < dataSize; k++) {
                    data[k] ^= bTemp;
                }
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Handles auth packets read by ThreadRecvIOCtrl; these are not passed through decryptPacket.
     * ioData holds the auth head at offset 0 and a 16-byte challenge at offset 16. It returns 1
     * for REQUEST, 3 for OK, 4 for FAILED and 5 for any other type; the IO thread ignores the
     * value.
     */
    int handleAuth(final byte[] ioData) {
        final AuthHead authHead = new AuthHead();
        authHead.setData(ioData);
        final byte[] devicePasswordAsByteArray = mDevicePassword.getBytes();

        switch (authHead.getAuthType()) {
            // The challenge at bytes 16-31 is AES-encrypted with the raw password bytes as key,
            // and the first 16 bytes of the result go back as RESPONSE on the AUTH stream. If
            // encryption returns 0 or less, nothing is sent.
            case AuthType.REQUEST:
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Authorization request");
                }
                byte[] bytSesKey_out = new byte[32];
                byte[] devPasswordBytes = mDevicePassword.getBytes();
                byte[] tData_in = new byte[16 + 4];
                Arrays.fill(bytSesKey_out, (byte) 0);
                System.arraycopy(ioData, 16, tData_in, 0, 16);
                final int mRet = mAESCodec.encrypt(AES_ROUND, tData_in, 16, devPasswordBytes, devPasswordBytes.length, bytSesKey_out);
                if (mRet > 0) {
                    sendIOCtrl(mSessionHandler, AuthType.RESPONSE, bytSesKey_out, 16, SIOTypes.AUTH);
                }
                return 1;

            case AuthType.OK:
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Authorization is OK");
                }
                // A payload of at least 16 bytes is decrypted with the password straight into
                // mSessionKey. Only if that decryption succeeds is the session marked authorized
                // and CONNECTED reported.
                if (authHead.getDataSize() >= 16) {
                    byte[] bytChallenge = new byte[16 + 4];
                    System.arraycopy(ioData, 16, bytChallenge, 0, 16);
                    int mRet2 = mAESCodec.decrypt(AES_ROUND, bytChallenge, 16, devicePasswordAsByteArray, devicePasswordAsByteArray.length, mSessionKey);
                    if (mRet2 > 0) {
                        mAuthorizationOk = true;
                        mConnectionInfo = ConnectionInfo.CONNECTED;
                        updateConnectionListener(mConnectionInfo, mSessionHandler);
                    }
                }
                // After an 8 ms pause, the app link and device info requests go out. Both are
                // IOCTRL packets, so sendIOCtrl writes them only when mAuthorizationOk is set.
                sleep(8);
                byte[] bytIOData3 = new byte[4];
                Arrays.fill(bytIOData3, (byte) 0);
                sendIOCtrl(mSessionHandler, IOCtrlTypes.APP_LINK_REQUEST, null, 0, SIOTypes.IOCTRL);
                sendIOCtrl(mSessionHandler, IOCtrlTypes.DEVINFO_REQUEST, bytIOData3, bytIOData3.length, SIOTypes.IOCTRL);
                // Set on OK whether or not the key step succeeded, and only after the two
                // requests, so startAV's wait ends once they have been sent.
                mReceivedAuthorizationResponse = true;
                return 3;

            case AuthType.FAILED:
                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                    Log.d(TAG, "Authorization Failed");
                }
                // mAuthorizationOk is left as it was.
                mConnectionInfo = ConnectionInfo.WRONG_PASSWORD;
                updateConnectionListener(mConnectionInfo, mSessionHandler);
                mReceivedAuthorizationResponse = true;
                return 4;
        }
        if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
            Log.e(TAG, String.format("Unhandled AuthType in handleAuth: %d", authHead.getAuthType()));
        }
        return 5;
    }

    /**
     * Dispatches a decrypted IO control packet whose 16-byte head sits at offset 0 and whose
     * payload starts at 16. A device info payload is copied, parsed for logging and passed to
     * IOCtrlListeners; a video busy reply reaches AVListeners as VIDEO_BUSY. It returns the
     * handled type, or 0 for unknown types and for a busy reply with a bad size. A device info
     * packet with a bad size is skipped without notice but still returns DEVINFO_RESPONSE.
     */
    int handleIOCtrl(final byte[] ioData) {
        final AVIOCtrlHead ioCtrlHead = new AVIOCtrlHead();
        ioCtrlHead.setData(ioData, 0);
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, "ioCtrlHead.getIOCtrlType(): " + ioCtrlHead.getIOCtrlType());
        }
        switch (ioCtrlHead.getIOCtrlType()) {
            case IOCtrlTypes.DEVINFO_RESPONSE:
                // The size must be at least the response head length and must fit in ioData after
                // the head; for the 5120-byte IO buffer that caps it at 5104 bytes.
                if (ioCtrlHead.getDataSize() >= IOCtrlSensorCamDeviceInfoResponse.LEN_HEAD && ioCtrlHead.getDataSize() <= ioData.length - 16) {
                    final int cmdLength = ioCtrlHead.getDataSize();
                    final byte[] data = new byte[cmdLength];
                    System.arraycopy(ioData, 16, data, 0, ioCtrlHead.getDataSize());
                    final IOCtrlSensorCamDeviceInfoResponse stDevInfo = new IOCtrlSensorCamDeviceInfoResponse();
                    // The parsed object is not passed on; listeners receive the raw payload bytes.
                    stDevInfo.setData(data, 0, sLoggingEnabled);
                    updateRecvIOCtrlListener(IOCtrlTypes.DEVINFO_RESPONSE, data);
                }
                return IOCtrlTypes.DEVINFO_RESPONSE;
            case IOCtrlTypes.VIDEO_BUSY_RESPONSE:
                final int cmdLength = ioCtrlHead.getDataSize();
                // A negative or oversized size returns 0 before any copy, so arraycopy never reads
                // past ioData.
                if (cmdLength < 0 || cmdLength > ioData.length - 16) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, String.format("Invalid data size in handleIOCtrl: %d", cmdLength));
                    }
                    return 0;
                }
                final byte[] data = new byte[cmdLength];
                System.arraycopy(ioData, 16, data, 0, ioCtrlHead.getDataSize());
                updateAVListener(AVInfo.VIDEO_BUSY, 0, 0);
                break;
            default:
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, String.format("Unhandled CtrlType in handleIOCtrl: %d", ioCtrlHead.getIOCtrlType()));
                }
                return 0;
        }
        return IOCtrlTypes.VIDEO_BUSY_RESPONSE;
    }

    /**
     * Only raw PCM is written to the AudioTrack. Other codec ids are logged and return 2. PCM
     * returns 1 even when no track exists and nothing is written.
     */
    int handleAudioData(final int codecId, final byte[] data, final int dataSize) {
        switch (codecId) {
            case Codecs.AUDIO_PCM:
                if (mAudioTrack != null) {
                    mAudioTrack.write(data, 0, dataSize);
                }
                break;
            default:
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, String.format("Unhandled codec in handleAudioData: %d", codecId));
                }
                return 2;
        }

        return 1;
    }

    /**
     * Builds one intercom packet: a 4-byte stream head, a 16-byte frame head and the encoded audio
     * from byte 20. Bytes 0-3 first receive dataSize + 16, then byte 3 is overwritten with 3. Byte
     * 7 holds the flag, bytes 9-11 audioPara and bytes 12-15 dataSize. Example: 256 bytes of audio
     * give a 276-byte packet whose length word is 272. The packet goes through encryptPacket and
     * is written on channel 1; null data sends nothing and returns -1.
     */
    int sendAudioDataToDevice(byte[] data, int dataSize, int audioPara, byte flag) {
        int result = -1;

        final int audioDataLength = dataSize + 16 + 4;
        final byte[] SessionKeyArray = new byte[audioDataLength];
        Arrays.fill(SessionKeyArray, (byte) 0);
        byte[] byt = Packet.intToByteArray_Little(dataSize + 16);
        System.arraycopy(byt, 0, SessionKeyArray, 0, 4);
        // Only bytes 0-2 of the length word survive this overwrite.
        SessionKeyArray[3] = 3;
        if (data != null) {
            SessionKeyArray[4] = 0;
            SessionKeyArray[5] = 5;
            SessionKeyArray[7] = flag;
            SessionKeyArray[9] = (byte) (audioPara & 0xFF);
            SessionKeyArray[10] = (byte) (audioPara & 0xFF);
            SessionKeyArray[11] = (byte) ((audioPara & 0xFF00) >>> 8);
            byte[] byt2 = Packet.intToByteArray_Little(dataSize);
            System.arraycopy(byt2, 0, SessionKeyArray, 12, 4);
            System.arraycopy(data, 0, SessionKeyArray, 20, dataSize);
            encryptPacket(SessionKeyArray, SessionKeyArray.length);
            result = mPPPPApis.write(mSessionHandler, (byte) 1, SessionKeyArray, SessionKeyArray.length);
        }
        return result;
    }

    /**
     * Builds, encrypts and writes one control packet on channel 0, then always sleeps 30 ms, so
     * every call blocks its caller at least that long. It returns ANDROID_NULL for a negative size
     * or type. For stream types other than 1 and 6 it returns WRONG_PWD before authorization.
     * Otherwise it returns the PPPP write result.
     */
    int sendIOCtrl(int sessionHandle, int ioCtrlType, byte[] data, int dataSize, int sio) {
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, String.format("sendIOCtrl: { sessionHandle: %d, ioCtrlType: %s  %d, streamIOType: %d }",
                    sessionHandle, getStringFromTypeAndStream(sio, ioCtrlType), ioCtrlType, sio));
        }
        // These two checks come before the authorization check and write nothing.
        if (dataSize < 0 || ioCtrlType < 0) {
            if (LogUtil.isLoggable(TAG, Log.WARN, sLoggingEnabled)) {
                Log.w(TAG, String.format("Returning due to ioDataSize: %d, or ioCtrlType: %d", dataSize, ioCtrlType));
            }
            return PPPPError.ANDROID_NULL.getCode();
        }
        // Skip password check for auth
        if (sio != 1 && sio != 6 && !mAuthorizationOk) {
            if (LogUtil.isLoggable(TAG, Log.WARN, sLoggingEnabled)) {
                Log.w(TAG, "Returning due to incorrect password");
            }
            return PPPPError.WRONG_PWD.getCode();
        }
        // Layout: bytes 0-3 hold dataSize + 16, with byte 3 replaced by the stream type. Bytes 4-5
        // hold the control type low byte first, so only 16 bits of it are kept. Bytes 6-7 hold the
        // payload size low byte first, and the payload starts at byte 20. Example: DEVINFO_REQUEST
        // with 4 zero bytes gives a 24-byte packet whose length word is 20.
        final int packetLength = dataSize + 20;
        final byte[] iOCtrlPacket = new byte[packetLength];
        Arrays.fill(iOCtrlPacket, (byte) 0);
        byte[] byt = Packet.intToByteArray_Little(dataSize + 16);
        System.arraycopy(byt, 0, iOCtrlPacket, 0, 4);
        int packetIndex = 3;
        iOCtrlPacket[packetIndex] = (byte) sio;

        packetIndex = 4;
        iOCtrlPacket[packetIndex] = (byte) ioCtrlType;
        iOCtrlPacket[packetIndex + 1] = (byte) (ioCtrlType >>> 8);

        int packetOffset = 6;
        // With null data, the size bytes and payload stay zero whatever dataSize is. Data shorter
        // than dataSize makes arraycopy throw.
        if (data != null) {
            iOCtrlPacket[packetOffset] = (byte) dataSize;
            iOCtrlPacket[packetOffset + 1] = (byte) (dataSize >>> 8);
            System.arraycopy(data, 0, iOCtrlPacket, 20, dataSize);
        }
        // Stream types 1 and 6 are written unencrypted, the same two types that skip the
        // authorization check above.
        if (sio != 1 && sio != 6) {
            encryptPacket(iOCtrlPacket, iOCtrlPacket.length);
        }
        // Channel 0 is the channel ThreadRecvIOCtrl reads.
        int result = mPPPPApis.write(sessionHandle, (byte) 0, iOCtrlPacket, iOCtrlPacket.length);
        sleep(30);
        return result;
    }

    /**
     * True for the four codes that mean the session itself has ended: closed by timeout, closed by
     * the remote side, closed by a call, or an invalid handle. A plain read TIMEOUT is not among
     * them, so both receive threads keep going after one.
     */
    private boolean checkIfTimeout(int code) {
        return code == PPPPError.SESSION_CLOSED_TIMEOUT.getCode()
                || code == PPPPError.SESSION_CLOSED_BY_REMOTE.getCode()
                || code == PPPPError.SESSION_CLOSED_CALL.getCode()
                || code == PPPPError.INVALID_SESSION_HANDLE.getCode();
    }

    /**
     * Log label for a stream type and control type, with the stream type first; any pair not
     * listed yields Unknown.
     */
    @VisibleForTesting
    String getStringFromTypeAndStream(int type, int ctrlType) {
        String result = "Unknown";

        switch (type) {
            case SIOTypes.AUTH:
                switch (ctrlType) {
                    case AuthType.REQUEST:
                        result = "Auth Request";
                        break;
                    case AuthType.RESPONSE:
                        result = "Auth Response";
                        break;
                    case AuthType.OK:
                        result = "Auth OK";
                        break;
                    case AuthType.FAILED:
                        result = "Auth Failed";
                        break;
                }
                break;
            case SIOTypes.IOCTRL:
                switch (ctrlType) {
                    case IOCtrlTypes.VIDEO_START:
                        result = "Video Start";
                        break;
                    case IOCtrlTypes.VIDEO_STOP:
                        result = "Video Stop";
                        break;
                    case IOCtrlTypes.AUDIO_START:
                        result = "Audio Start";
                        break;
                    case IOCtrlTypes.AUDIO_STOP:
                        result = "Audio Stop";
                        break;
                    case IOCtrlTypes.DEVINFO_REQUEST:
                        result = "Device Info Request";
                        break;
                    case IOCtrlTypes.INTERCOM_START:
                        result = "Intercom Start";
                        break;
                    case IOCtrlTypes.INTERCOM_STOP:
                        result = "Intercom Stop";
                        break;
                    case IOCtrlTypes.APP_LINK_REQUEST:
                        result = "App Link Request";
                        break;
                }
                break;
            case SIOTypes.AUTH_REQ:
                switch (ctrlType) {
                    case 0:
                        result = "Auth Request";
                        break;
                }
                break;
        }

        return result;
    }

    @VisibleForTesting
    ThreadRecvAVData getThreadRecvAVData() {
        return mThreadRecvAVData;
    }

    /**
     * Creates an AV receive thread without storing it in mThreadRecvAVData; if started, its exit
     * still sets that field to null.
     */
    @VisibleForTesting
    ThreadRecvAVData newThreadRecvAVData() {
        return new YaleLookLiveView.ThreadRecvAVData();
    }

    @VisibleForTesting
    ThreadRecvIOCtrl getThreadRecvIOCtrl() {
        return mThreadRecvIOCtrl;
    }

    @VisibleForTesting
    ThreadPlayAudio getThreadPlayAudio() {
        return mThreadPlayAudio;
    }

    @VisibleForTesting
    ThreadPlayVideo getThreadPlayVideo() {
        return mThreadPlayVideo;
    }

    @VisibleForTesting
    ThreadIntercom getThreadIntercom() {
        return mThreadIntercom;
    }

    @VisibleForTesting
    void setAudioTrack(AudioTrack audioTrack) {
        mAudioTrack = audioTrack;
    }

    @VisibleForTesting
    static void setAudioInitialized(boolean audioInitialized) {
        mAudioInitialized = audioInitialized;
    }

    @VisibleForTesting
    static void setBuildConfigWrapper(BuildConfigWrapper buildConfigWrapper) {
        sBuildConfigWrapper = buildConfigWrapper;
    }

    @VisibleForTesting
    void setFifoAudio(FIFO fifoAudio) {
        mFifoAudio = fifoAudio;
    }

    @VisibleForTesting
    void setFifoVideo(FIFO fifoVideo) {
        mFifoVideo = fifoVideo;
    }

    /**
     * Interrupts are swallowed, and Thread.sleep clears the interrupt flag when it throws.
     * Interrupting a worker therefore only cuts one pause short; threads end through their flags
     * instead.
     */
    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignoredInterruptException) {
        }
    }

    /**
     * Each call starts a new TrackingThread, so calling init several times sends the payload
     * several times.
     */
    private static void trackVersion(final String payload) {
        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
            Log.d(TAG, payload);
        }

        TrackingThread thread = new TrackingThread(payload, sLoggingEnabled);
        thread.start();
    }

    /**
     * Reads channel 0 in a loop: first the 4-byte stream head, then the body it announces, both
     * into mIOData, so the body overwrites the head. Auth bodies go to handleAuth; other bodies go
     * through decryptPacket to handleIOCtrl. It ends on a session-ending code, on a body over 5120
     * bytes, or when mRunning or mReceivingIO turns false. On exit it tells the AV receive and
     * play threads to stop.
     */
    private class ThreadRecvIOCtrl extends Thread {
        /**
         * Each read lands in the temp buffer first and is then appended to mIOData at the current
         * offset.
         */
        private byte[] mIOData = new byte[MAX_IOCTRL_BUFFER_SIZE];
        private byte[] mIODataTemp = new byte[MAX_IOCTRL_BUFFER_SIZE];
        /**
         * Passed as the size argument: readDataFromRemote reads mRecvSize[0] bytes and sets it to
         * -2 when it gives up after a stop request.
         */
        private int[] mRecvSize = new int[1];
        private int mStreamIOType = 0;
        private int mRet = 0;
        private int[] arrReadTmp = new int[1];

        volatile boolean mReceivingIO = false;
        AVStreamIOHead mStreamIOHead = new AVStreamIOHead();

        /**
         * Reads until dataSize[0] bytes have arrived, using the count the read call leaves in
         * arrReadTmp[0]. While mReceivingIO is set, only a TIMEOUT result retries; any other
         * result ends after that read, even a short successful one. After a stop request it keeps
         * reading until two reads in a row fail, then returns TIMEOUT and sets mRecvSize[0] to -2.
         * Example after a stop: fail, success, fail, fail ends at the fourth read.
         */
        int readDataFromRemote(final int sessionHandler, final byte channel, byte[] data, int[] dataSize, final int timeout) {
            int TO = -1;
            int readSize = 0;
            int liveViewCount = 0;
            // The loop also exits as soon as mRecvSize[0] is set to -2, because that value is the
            // same array as dataSize.
            while (readSize < dataSize[0]) {
                arrReadTmp[0] = dataSize[0] - readSize;
                TO = mPPPPApis.read(sessionHandler, channel, mIODataTemp, arrReadTmp, timeout);
                System.arraycopy(mIODataTemp, 0, data, readSize, arrReadTmp[0]);
                readSize += arrReadTmp[0];
                if (mReceivingIO) {
                    if (TO == PPPPError.TIMEOUT.getCode()) {
                        continue;
                    }
                } else {
                    if (TO == PPPPError.SUCCESSFUL.getCode()) {
                        liveViewCount = 0;
                    } else {
                        liveViewCount++;
                    }

                    // A success resets the failure count, so only two failures in a row give up.
                    if (liveViewCount < 2) {
                        continue;
                    }
                    TO = PPPPError.TIMEOUT.getCode();
                    mRecvSize[0] = -2;
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Breaking due to exitLiveViewCount: %d", liveViewCount));
                    }
                }
                break;
            }
            return TO;
        }

        @Override
        public void run() {
            super.run();
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Starting ThreadRecvIOCtrl");
            }

            // The loop below rechecks this flag after every packet; stopThread clears it.
            mReceivingIO = true;
            do {

                // Every round starts with a fresh 4-byte head read into the start of mIOData.
                mRecvSize[0] = 4;
                mRet = readDataFromRemote(mSessionHandler, (byte) 0, mIOData, mRecvSize, P2P_TIMEOUT);
                if (checkIfTimeout(mRet)) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Breaking in ThreadRecvIOCtrl due to session: %d %s", mRet, PPPPError.getStringFromCode(mRet)));
                    }
                    mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                    updateConnectionListener(mConnectionInfo, mRet);
                    break;
                }
                // mRecvSize[0] is still 4 here unless readDataFromRemote set it to -2 after a
                // stop, in which case this round is skipped.
                if (mRecvSize[0] > 0) {
                    mStreamIOHead.setData(mIOData);
                    mStreamIOType = mStreamIOHead.getStreamIOType();
                    // The head's data size becomes the body length. Above 5120 the session is
                    // reported closed and the thread ends, because the body would not fit mIOData.
                    mRecvSize[0] = mStreamIOHead.getDataSize();
                    if (mRecvSize[0] > MAX_IOCTRL_BUFFER_SIZE) {
                        mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                        updateConnectionListener(mConnectionInfo, mRet);
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Breaking due to mRecvSize[0]: %d", mRecvSize[0]));
                        }
                        break;
                    }
                    mRet = readDataFromRemote(mSessionHandler, (byte) 0, mIOData, mRecvSize, P2P_TIMEOUT);
                    if (checkIfTimeout(mRet)) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Breaking in ThreadRecvIOCtrl due to session: %d %s", mRet, PPPPError.getStringFromCode(mRet)));
                        }
                        mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                        updateConnectionListener(mConnectionInfo, mRet);
                        break;
                    }
                    if (mRecvSize[0] > 0) {
                        if (mRecvSize[0] > MAX_IOCTRL_BUFFER_SIZE) {
                            mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                            updateConnectionListener(mConnectionInfo, mRet);
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("Breaking due to mRecvSize[0] > MAX_IOCTRL_BUFFER_SIZE.  mRecvSize[0]: %d, MAX_IOCTRL_BUFFER_SIZE: %d", mRecvSize[0], MAX_IOCTRL_BUFFER_SIZE));
                            }
                            break;
                        }
                        // Auth bodies are handed over as read; all other stream types must pass
                        // decryptPacket, and a body that fails (n < 0) is dropped.
                        if (mStreamIOType == SIOTypes.AUTH) {
                            handleAuth(mIOData);
                        } else {
                            int n = decryptPacket(mStreamIOType, mIOData, mRecvSize[0]);
                            if (n >= 0) {
                                handleIOCtrl(mIOData);
                            } else if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, "n < 0");
                            }
                        }
                    }
                }

            } while (mRunning && mReceivingIO);
            // When this thread ends, by session close or stop, the AV receive and play threads end
            // with it: their flags are cleared without joining them. The catch covers a field
            // being cleared by its own thread between the null check and the write.
            try {
                if (mThreadPlayAudio != null) {
                    mThreadPlayAudio.mAudioPlaying = false;
                }
                if (mThreadPlayVideo != null) {
                    mThreadPlayVideo.mVideoPlaying = false;
                }
                if (mThreadRecvAVData != null) {
                    mThreadRecvAVData.mReceivingIO = false;
                }
            } catch (NullPointerException npe) {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "NullPointerException while stopping other threads in ThreadRecvIOCtrl", npe);
                }
            }

            // Clearing the field lets connect create a fresh IO thread next time.
            mThreadRecvIOCtrl = null;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Exiting ThreadRecvIOCtrl");
            }
        }

        /**
         * Clears the loop flag and joins. The current read finishes first, and readDataFromRemote
         * then allows up to two more failed reads before the loop sees the flag.
         */
        void stopThread() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "stopThread called for ThreadRecvIOCtrl");
            }

            mReceivingIO = false;
            if (isAlive()) {
                try {
                    join();
                } catch (InterruptedException ie) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "InterruptedException while stopping ThreadRecvIOCtrl", ie);
                    }
                }
            }
        }

    }

    /**
     * Reads mAVDataChannel the way the IO thread reads channel 0, but with 512 KB buffers: stream
     * head, body into mAVData, decryption, then the packet is queued as audio or video. It ends on
     * a session-ending code, a body over the buffer size, playback end, mRunning or mReceivingIO
     * turning false, or a stop request combined with a failed read.
     */
    class ThreadRecvAVData extends Thread {
        volatile boolean mReceivingIO = false;
        /**
         * MAX_BUFFER_SIZE is 524288 bytes for each of the two buffers.
         */
        byte[] mAVData = new byte[MAX_BUFFER_SIZE];
        byte[] mAVDataTemp = new byte[MAX_BUFFER_SIZE];
        int[] mReadTemp = new int[1];
        int[] mRecvSize = new int[1];
        int mStreamIOType = 0;
        int mRet = 0;
        AVStreamIOHead mAVStreamIOHead = new AVStreamIOHead();

        /**
         * Byte counters and clock marks for the bit-rate logging done about once a second.
         */
        long audioDataCount = 0;
        long lastAudioClock = 0;
        long videoDataCount = 0;
        long lastVideoClock = 0;

        /**
         * Same as the IO thread's readDataFromRemote, with two additions. A read count that does
         * not fit data makes arraycopy throw, and the method then returns the last read result at
         * once. While receiving with mPlaybackEnd set, three TIMEOUTs are retried and the fourth
         * sets mRecvSize[0] to -1 and returns.
         */
        int readDataFromRemote(final int sessionHandler, final byte Channel, byte[] data, int[] dataSize, final int timeout) {
            int TO = -1;
            int readSize = 0;
            int liveViewCount = 0;
            int playbackEndCount = 0;

            while (readSize < dataSize[0]) {
                mReadTemp[0] = dataSize[0] - readSize;
                TO = mPPPPApis.read(sessionHandler, Channel, mAVDataTemp, mReadTemp, timeout);
                try {
                    System.arraycopy(mAVDataTemp, 0, data, readSize, mReadTemp[0]);
                } catch (Exception ig) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "read AV data, out of buffer size");
                    }
                    return TO;
                }
                readSize += mReadTemp[0];
                if (mReceivingIO) {
                    if (TO == PPPPError.TIMEOUT.getCode()) {
                        if (mPlaybackEnd) {
                            if (playbackEndCount < 3) {
                                playbackEndCount++;
                                continue;
                            }
                            mRecvSize[0] = -1;
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, "Breaking due to playbackEndCount >= 3");
                            }
                            break;
                        }
                        continue;
                    }
                } else {
                    if (TO == PPPPError.SUCCESSFUL.getCode()) {
                        liveViewCount = 0;
                    } else {
                        liveViewCount++;
                    }

                    if (liveViewCount < 2) {
                        continue;
                    }
                    TO = PPPPError.TIMEOUT.getCode();
                    mRecvSize[0] = -2;
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, "Breaking due to liveViewCount >= 2");
                    }
                }
                break;
            }
            return TO;
        }

        @Override
        public void run() {
            super.run();
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Starting ThreadRecvAVData");
            }

            mReceivingIO = true;

            // Unlike the IO thread, this loop checks its flags before the first read.
            while (mRunning && mReceivingIO) {
                mRecvSize[0] = 4;
                mRet = readDataFromRemote(mSessionHandler, mAVDataChannel, mAVData, mRecvSize, P2P_TIMEOUT);
                // -1 means playback ended after repeated timeouts; the thread ends without
                // reporting a session change.
                if (mRecvSize[0] == -1) {
                    break;
                }
                if (checkIfTimeout(mRet)) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Breaking in ThreadRecvIOCtrl due to session: %d %s", mRet, PPPPError.getStringFromCode(mRet)));
                    }
                    mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                    updateConnectionListener(mConnectionInfo, mRet);
                    break;
                }
                if (mRecvSize[0] > 0) {
                    mAVStreamIOHead.setData(mAVData);
                    mStreamIOType = mAVStreamIOHead.getStreamIOType();
                    // The body length comes from the head. The check against MAX_BUFFER_SIZE comes
                    // after the read, and until then the arraycopy catch in readDataFromRemote
                    // keeps the read inside mAVData.
                    mRecvSize[0] = mAVStreamIOHead.getDataSize();

                    mRet = readDataFromRemote(mSessionHandler, mAVDataChannel, mAVData, mRecvSize, P2P_TIMEOUT);

                    if (mRecvSize[0] == -1) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Breaking due to receive size: %d", mRecvSize[0]));
                        }
                        break;
                    }

                    if (checkIfTimeout(mRet)) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, String.format("Breaking in ThreadRecvIOCtrl due to session: %d %s", mRet, PPPPError.getStringFromCode(mRet)));
                        }
                        mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                        updateConnectionListener(mConnectionInfo, mRet);
                        break;
                    }
                    if (mRecvSize[0] > 0) {
                        if (mRunning && mReceivingIO) {
                            if (mRecvSize[0] > MAX_BUFFER_SIZE) {
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, String.format("Breaking due to receive size: %d", mRecvSize[0]));
                                }
                                mConnectionInfo = ConnectionInfo.SESSION_CLOSED;
                                updateConnectionListener(mConnectionInfo, mRet);
                                break;
                            }
                            // After decryption the 16-byte frame head sits at offset 0, and
                            // exactly one of the two process calls queues the packet, chosen by
                            // its stream type.
                            decryptPacket(mStreamIOType, mAVData, mRecvSize[0]);
                            processAudioData();
                            processVideoData();
                        }
                    }
                }
                // Reached after a stop request combined with a negative read result; the buffer
                // check only feeds the log before the thread leaves.
                if (!mReceivingIO && mRet < 0) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Breaking due to bReceiving: %b or mRet: %d", mReceivingIO, mRet));
                    }
                    int[] WriteSize = new int[1];
                    int[] ReadSize = new int[1];
                    int ret = mPPPPApis.checkBuffer(mSessionHandler, mAVDataChannel, WriteSize, ReadSize);
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("Return from check buffer:  %d", ret));
                    }
                    break;
                }

            }
            // On other channels, ending this thread also ends both play threads by clearing their
            // flags; startAV starts no play threads for the download channel.
            if (mAVDataChannel != DataChannels.DOWNLOAD_DEVICE_TO_CLIENT) {
                try {
                    if (mThreadPlayAudio != null) {
                        mThreadPlayAudio.mAudioPlaying = false;
                    }
                    if (mThreadPlayVideo != null) {
                        mThreadPlayVideo.mVideoPlaying = false;
                    }
                } catch (NullPointerException npe) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "NullPointerException while stopping ThreadPlayVideo or ThreadPlayAudio", npe);
                    }
                }
            }
            mThreadRecvAVData = null;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Exiting ThreadRecvAVData");
            }
        }

        /**
         * Queues the packet, head included, for ThreadPlayAudio and logs the audio byte rate about
         * once a second. Example: 48000 bytes over 1200 ms logs 48000 * 1000 / 1200 = 40000. The
         * first packet only starts the clock, but its bytes count toward the first interval.
         */
        @VisibleForTesting
        void processAudioData() {
            if (mStreamIOType == SIOTypes.AUDIO) {
                mFifoAudio.addLast(mStreamIOType, mAVData, mRecvSize[0]);
                audioDataCount += mRecvSize[0];
                long t = System.currentTimeMillis();
                // The 1000 ms threshold also keeps the divisor above zero.
                if (lastAudioClock != 0 && t - lastAudioClock > 1000) {
                    long br = (audioDataCount * 1000) / (t - lastAudioClock);
                    lastAudioClock = t;
                    audioDataCount = 0;
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("AUDIO=%d", br));
                    }
                }
                if (lastAudioClock == 0) {
                    lastAudioClock = System.currentTimeMillis();
                }
            }
        }

        /**
         * Video counterpart of processAudioData: queues the packet for ThreadPlayVideo and logs
         * bytes per second. The queue length built here is what handleVideoData's drop logic
         * reacts to.
         */
        @VisibleForTesting
        void processVideoData() {
            if (mStreamIOType == SIOTypes.VIDEO) {
                mFifoVideo.addLast(mStreamIOType, mAVData, mRecvSize[0]);
                videoDataCount += mRecvSize[0];
                long t = System.currentTimeMillis();
                if (lastVideoClock != 0 && t - lastVideoClock > 1000) {
                    long br = (videoDataCount * 1000) / (t - lastVideoClock);
                    lastVideoClock = t;
                    videoDataCount = 0;
                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                        Log.d(TAG, String.format("VIDEO=%d", br));
                    }
                }
                if (lastVideoClock == 0) {
                    lastVideoClock = System.currentTimeMillis();
                }
            }
        }

        @VisibleForTesting
        void setStreamIOType(int streamIOType) {
            this.mStreamIOType = streamIOType;
        }

        @VisibleForTesting
        void setLastVideoClock(long lastVideoClock) {
            this.lastVideoClock = lastVideoClock;
        }

        @VisibleForTesting
        void setLastAudioClock(long lastAudioClock) {
            this.lastAudioClock = lastAudioClock;
        }

        /**
         * Joins, so the caller blocks until the current read and the loop end.
         */
        void stopThread() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "stopThread called for ThreadRecvAVData");
            }

            mReceivingIO = false;
            if (isAlive()) {
                try {
                    join();
                } catch (InterruptedException ie) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "Interrupted exception while stopping ThreadRecvAVData", ie);
                    }
                }
            }
        }
    }

    /**
     * Drains mFifoAudio into the AudioTrack. The first packet rebuilds the track at 16000 Hz,
     * 16-bit, and resets the ADPCM decoder from that packet's head. Every packet then has its
     * 16-byte head stripped and is written if it is PCM, followed by a 15 ms pause. On exit the
     * track is stopped and flushed but not released, and the field is cleared.
     */
    private class ThreadPlayAudio extends Thread {
        private AVFrameHead mAVFrameHead = new AVFrameHead();
        private volatile boolean mAudioPlaying = false;

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Starting ThreadPlayAudio");
            }

            int audioBitrate = 16000;
            android.os.Process.setThreadPriority(-19);
            mAudioPlaying = true;
            boolean first = true;
            boolean initRet;
            mAudioPlaying = true;
            // An empty queue makes removeHead return null and the loop goes round again without a
            // pause.
            while (mRunning && mAudioPlaying) {
                // On the playback channel a pause only adds 6 ms per round; packets are still
                // played.
                if (mPlaybackPause && mAVDataChannel == DataChannels.PLAYBACK_DEVICE_TO_CLIENT) {
                    YaleLookLiveView.this.sleep(6);
                }

                final byte[] AVData = mFifoAudio.removeHead();
                if (AVData != null) {
                    mAVFrameHead.setData(AVData, 0);
                    // deinitAudioDev comes first because initAudioDev builds nothing while the
                    // static mAudioInitialized is still set from an earlier session.
                    if (first) {
                        deinitAudioDev();
                        first = false;
                        // channelCount 0 picks the mono configuration and audioQuality 1 picks
                        // 16-bit PCM in initAudioDev.
                        initRet = initAudioDev(audioBitrate, 0, 1);
                        if (initRet) {
                            mAudioTrack.play();
                        }
                        mADPCMCodec.decoderReset(mAVFrameHead.getAdpcmPreSample(),
                                mAVFrameHead.getAdpcmAudioIndex());
                        android.os.Process.setThreadPriority(-19);
                    }
                    // Shifts the audio down over the 16-byte head within the same array. Example:
                    // a 336-byte packet yields 320 bytes of audio; the stale last 16 bytes lie
                    // beyond audioDataSize and are not written.
                    final int audioDataSize = AVData.length - 16;
                    System.arraycopy(AVData, 16, AVData, 0, audioDataSize);
                    handleAudioData(mAVFrameHead.getCodecID(), AVData, audioDataSize);
                    YaleLookLiveView.this.sleep(15);
                }
            }

            // The track is left allocated and mAudioInitialized stays set; the next play thread's
            // deinitAudioDev releases it.
            if (mAudioTrack != null) {
                if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    try {
                        mAudioTrack.stop();
                    } catch (IllegalStateException ise) {
                        if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                            Log.e(TAG, "IllegalStateException in ThreadPlayAudio", ise);
                        }
                        return;
                    }
                    mAudioTrack.flush();
                }
            }
            mThreadPlayAudio = null;

            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Exiting ThreadPlayAudio");
            }
        }

        /**
         * Joins, then empties any packets still queued so the next play thread starts fresh.
         */
        void stopThread() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "stopThread called for ThreadPlayAudio");
            }

            mAudioPlaying = false;
            if (isAlive()) {
                try {
                    join();
                } catch (InterruptedException ie) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "InterruptedException while stopping ThreadPlayAudio", ie);
                    }
                }
            }
            while (!mFifoAudio.isEmpty()) {
                mFifoAudio.removeHead();
            }
        }
    }

    /**
     * Drains mFifoVideo through the H.264 decoder into an RGB_565 bitmap and hands it to
     * AVListeners, pacing frames by their device timestamps. The thread keeps its own bitmap, byte
     * buffer and timing anchors, and a resolution change reallocates the bitmap. On exit it
     * deinitializes the decoder and clears mThreadPlayVideo.
     */
    private class ThreadPlayVideo extends Thread {
        volatile boolean mVideoPlaying = false;
        long mTick1 = 0;
        AVFrameHead mAVFrameHead = new AVFrameHead();
        boolean mFirstFrame = true;

        // These are used in the NativeH264 function and changed there
        int[] mOut4Para = new int[4];

        /**
         * 1280 * 720 * 2 = 1843200 bytes: one 1280x720 RGB_565 picture at 2 bytes per pixel,
         * decoded into mOutBMP565.
         */
        static final int MAX_FRAME_BUFFER = 1280 * 720 * 2;
        byte[] mOutBMP565 = new byte[MAX_FRAME_BUFFER];

        int mBitmapWidth = 0;
        int mBitmapHeight = 0;
        int mBitmapSize = 0;
        /**
         * A 640x480 placeholder that is replaced once the decoder reports a width; mBitmapSize
         * stays 0 until then.
         */
        Bitmap mBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
        ByteBuffer mByteBuffer = ByteBuffer.wrap(mOutBMP565);

        /**
         * Anchors holding the device timestamp and the local clock of the frame that started the
         * current timing run.
         */
        long mFirstTick = 0;
        long mTick2 = 0;
        long mFirstTimeStamp = 0;
        long mLastDevTimeStamp = 0;

        int mFifoEmptyCount = 0;

        @Override
        public void run() {
            super.run();
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Starting ThreadPlayVideo");
            }

            android.os.Process.setThreadPriority(-8);

            synchronized (this) {
                // Stored in the static field that handleVideoData checks before decoding.
                mInitH264Decoder = mH264Codec.init((byte) 1);
                mByteBuffer.clear();
                mVideoPlaying = true;
                while (mRunning && mVideoPlaying) {

                    boolean bBreak = false;
                    // An empty queue ends the thread only on the playback channel with
                    // mPlaybackEnd set, after sending avInfo 5211 to AVListeners. Otherwise the
                    // thread waits 4 ms and still calls removeHead, which may return null.
                    if (mFifoVideo.isEmpty()) {
                        if (mPlaybackEnd && mAVDataChannel == DataChannels.PLAYBACK_DEVICE_TO_CLIENT) {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, "Breaking due to mPlaybackEnd and mAVChannel");
                            }
                            bBreak = true;
                            updateAVListener(5211, 0, 0);
                        }
                        if (bBreak) {
                            break;
                        }
                        YaleLookLiveView.this.sleep(4);
                    }

                    mFifoEmptyCount = 0;

                    // Clearing mFirstTimeStamp makes the next decoded frame re-anchor timing
                    // instead of sleeping off the length of the pause.
                    if (mPlaybackPause && mAVDataChannel == DataChannels.PLAYBACK_DEVICE_TO_CLIENT) {
                        mFirstTimeStamp = 0;
                        YaleLookLiveView.this.sleep(6);
                    }
                    if (mTick1 == 0) {
                        mTick1 = System.currentTimeMillis();
                    }

                    final byte[] Frame = mFifoVideo.removeHead();
                    if (Frame != null) {
                        handleVideoData(Frame);
                    }
                }
                mH264Codec.deinit();
            }

            mThreadPlayVideo = null;
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Exiting ThreadPlayVideo");
            }
        }

        void stopThread() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "stopThread called for ThreadPlayVideo");
            }

            mVideoPlaying = false;
            try {
                if (isAlive()) {
                    try {
                        join();
                    } catch (InterruptedException ie) {
                        if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                            Log.e(TAG, "InterruptedException while stopping ThreadPlayVideo", ie);
                        }
                    }
                }
            } catch (NullPointerException npe) {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "NullPointerException while stopping ThreadPlayVideo", npe);
                }
            }
            while (!mFifoVideo.isEmpty()) {
                mFifoVideo.removeHead();
            }
        }

        /**
         * Decodes one queued packet (a 16-byte frame head plus H.264 data) and publishes each
         * decoded picture. Status updates go out on every frame until the first flag-0 frame, then
         * at most every 3 s. Other codec ids are logged and dropped.
         */
        private void handleVideoData(final byte[] frame) {
            mAVFrameHead.setData(frame, 0);

            final long tick2 = System.currentTimeMillis();
            if (tick2 - mTick1 > 3000 || mFirstFrame) {
                mTick1 = tick2;

                // ONLINE carries the head's online count and the connection state; RESOLUTION
                // reports the last known size, 0x0 before the first picture.
                updateAVListener(AVInfo.ONLINE,
                        mAVFrameHead.getOnlineNum(), mConnectionInfo);
                updateAVListener(AVInfo.RESOLUTION,
                        mBitmapWidth, mBitmapHeight);
                updateAVListener(AVInfo.REMOTE_RECORDING,
                        0, mAVFrameHead.isRemoteRecording());
            }

            switch (mAVFrameHead.getCodecID()) {

                case Codecs.VIDEO_H264:
                    // A failed decoder init drops every H.264 frame.
                    if (mInitH264Decoder < 0) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "Breaking due to mInitH264Decoder < 0");
                        }
                        break;
                    }

                    // Frames with a non-zero flag are skipped until the first flag-0 frame
                    // arrives.
                    if (mFirstFrame && mAVFrameHead.getFlag() != 0) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "Breaking due to mFirstVideoFrame or avFrameHead.getFlag() != VFrame.FLAG_I)");
                        }
                        break;
                    }

                    mFirstFrame = false;

                    // Hysteresis on queue length, switched only at flag-0 frames. A flag-0 frame
                    // with more than 30 queued turns dropping on, and every non-zero-flag frame is
                    // then skipped. A flag-0 frame with fewer than 15 queued turns it off.
                    // Example: a flag-0 frame at 31 queued starts dropping and is itself decoded;
                    // frames with other flags return until a flag-0 frame sees 14 or fewer.
                    if (!mNeedToDropFrame && mFifoVideo.getNum() > 30) {
                        if (mAVFrameHead.getFlag() == 0) {
                            mNeedToDropFrame = true;
                        }
                    }
                    if (mNeedToDropFrame && mFifoVideo.getNum() < 15) {
                        if (mAVFrameHead.getFlag() == 0) {
                            mNeedToDropFrame = false;
                        }
                    }

                    if (mNeedToDropFrame && mAVFrameHead.getFlag() != 0) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "Returning due to mNeedDropPFrame && stFrameHead.getFlag() != VFrame.FLAG_I");
                        }
                        return;
                    }

                    // Example: after a flag-0 frame, nineteen further frames bring the index to
                    // 19, and the twentieth wraps it to 0.
                    if (mAVFrameHead.getFlag() == 0) {
                        mFrameIndex = 0;
                    } else {
                        mFrameIndex++;
                        mFrameIndex = mFrameIndex % 20;
                    }

                    int consumedBytes = 0;
                    int nFrameSize = mAVFrameHead.getDataSize();
                    // The head's size must fit inside the packet after its head: a 116-byte packet
                    // allows up to 100 bytes of data.
                    if (frame.length < 16 || nFrameSize < 0 || nFrameSize > frame.length - 16) {
                        if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                            Log.e(TAG, String.format("Invalid frame size in handleVideoData: %d", nFrameSize));
                        }
                        break;
                    }
                    // Moves the H.264 data to the front of the array so the decoder reads from
                    // index 0.
                    System.arraycopy(frame, 16, frame, 0, frame.length - 16);
                    // decode may consume only part of the data. The loop feeds the remainder,
                    // moved to the front, until nothing is left, decode returns a negative count,
                    // or a stop flag is seen.
                    while (nFrameSize > 0) {
                        consumedBytes = mH264Codec.decode(mOutBMP565, frame, nFrameSize, mOut4Para);
                        if (consumedBytes < 0) {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, "Breaking due to consumedBytes < 0");
                            }
                            break;
                        }
                        if (mRunning && mVideoPlaying) {
                            if (mOut4Para[0] > 0) {
                                // On a new width the same data is decoded once more if a size was
                                // already known, then the bitmap and buffer are rebuilt. Example:
                                // 1280x720 gives mBitmapSize 1843200, exactly MAX_FRAME_BUFFER.
                                if (mOut4Para[2] > 0 && mOut4Para[2] != mBitmapWidth) {
                                    if (mBitmapWidth != 0) {
                                        mH264Codec.decode(mOutBMP565, frame, nFrameSize, mOut4Para);
                                    }
                                    mBitmapWidth = mOut4Para[2];
                                    mBitmapHeight = mOut4Para[3];
                                    mBitmapSize = mBitmapWidth * mBitmapHeight * 2;
                                    mBitmap = null;
                                    mBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.RGB_565);
                                    mByteBuffer = ByteBuffer.wrap(mOutBMP565, 0, mBitmapSize);

                                    updateAVListener(AVInfo.RESOLUTION,
                                            mBitmapWidth, mBitmapHeight);
                                }

                                long currentTimeStamp = mAVFrameHead.getTimeStamp();
                                mTick2 = System.currentTimeMillis();

                                // The first picture, or the first after a pause, sets both
                                // anchors.
                                if (mFirstTimeStamp == 0 || mFirstTick == 0) {
                                    mFirstTimeStamp = currentTimeStamp;
                                    mFirstTick = mTick2;
                                }
                                // A clock or timestamp going backwards re-anchors, so the
                                // difference below never mixes old and new anchors.
                                if (mTick2 < mFirstTick || currentTimeStamp < mFirstTimeStamp) {
                                    mFirstTimeStamp = currentTimeStamp;
                                    mFirstTick = mTick2;
                                }
                                // On the playback channel, a repeated device timestamp is advanced
                                // by 45 so identical stamps still space frames apart.
                                if (mAVDataChannel == DataChannels.PLAYBACK_DEVICE_TO_CLIENT) {
                                    if (currentTimeStamp == mLastDevTimeStamp) {
                                        currentTimeStamp += 45;
                                    }
                                }
                                mLastDevTimeStamp = currentTimeStamp;

                                // A positive difference means the device timeline is ahead of
                                // local time, and the thread sleeps 1 ms per unit, checking its
                                // flags each time. Example: anchors at stamp 1000 and local 50000;
                                // a frame stamped 1400 at local 50300 gives 400 - 300 = 100, about
                                // 100 ms of waiting. A negative difference gives no wait, and 3000
                                // or more skips the wait.
                                final long timeStampDifference = (currentTimeStamp - mFirstTimeStamp) - (mTick2 - mFirstTick);
                                if (timeStampDifference < 3000) {
                                    for (int kk = 0; kk < timeStampDifference; ++kk) {
                                        if (mRunning && mVideoPlaying) {
                                            YaleLookLiveView.this.sleep(1);
                                        } else {
                                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                                Log.d(TAG, String.format("Breaking due to mRunning: %b, or mVideoPlaying: %b", mRunning, mVideoPlaying));
                                            }
                                            break;
                                        }
                                    }

                                }

                                // Wrapped afresh each frame so the read position starts at 0,
                                // because copyPixelsFromBuffer advances the buffer's position.
                                mByteBuffer = ByteBuffer.wrap(mOutBMP565, 0, mBitmapSize);
                                mBitmap.copyPixelsFromBuffer(mByteBuffer);
                                updateAVListenerVideoFrame(mBitmap);
                            } else {
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, "mOut4Para[0] <= 0");
                                }
                            }
                            // Example: 5000 bytes with 3000 consumed leaves 2000, moved from index
                            // 3000 to index 0 for the next decode call.
                            nFrameSize = nFrameSize - consumedBytes;
                            if (nFrameSize > 0) {
                                System.arraycopy(frame, consumedBytes, frame, 0, nFrameSize);
                            } else {
                                nFrameSize = 0;
                            }
                        } else {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("Breaking due to mRunning: %b, or mVideoPlaying: %b", mRunning, mVideoPlaying));
                            }
                            break;
                        }

                        if (mRunning && mVideoPlaying) {
                            // nothing to do
                        } else {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("Breaking due to mRunning: %b or mVideoPlaying: %b", mRunning, mVideoPlaying));
                            }
                            break;
                        }

                    }
                    break;
                default:
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, String.format("Unhandled codec in handleVideoData. CodecId: %d", mAVFrameHead.getCodecID()));
                    }
                    break;

            }
        }
    }

    /**
     * Records 16 kHz mono 16-bit microphone audio, encodes it to IMA ADPCM and sends it to the
     * device through sendAudioDataToDevice in packets of at least 256 encoded bytes. Echo
     * cancelling, noise suppression and gain control are requested on the recorder. It stops only
     * through its flag or mRunning, and stopThread does not wait for it.
     */
    private class ThreadIntercom extends Thread {
        private static final int OV_SAMPLE_RATE_IN_HZ = 16000;
        volatile boolean mIntercomActive = false;
        int mMinBufferSize = 0;
        int mReadBytes = 0;
        byte[] mInputBuffer = new byte[1024];
        byte[] mOutputBuffer = new byte[1024];
        int mSoundBufferSize;
        byte mFlag = 2;

        @Override
        public void run() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Starting ThreadIntercom");
            }

            android.os.Process.setThreadPriority(-19);
            int audioPara = 0;

            int audioBitrate = OV_SAMPLE_RATE_IN_HZ;
            mSoundBufferSize = 0;

            mADPCMCodec.encoderReset(0, 0);
            mImaAdpcmCodec.init();
            int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
            // A reported minimum below 2048 bytes is replaced by 4096.
            mMinBufferSize = AudioRecord.getMinBufferSize(audioBitrate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);

            if (mMinBufferSize < 2048) {
                mMinBufferSize = 4 * 1024;
            }

            AudioRecord recorder = null;
            // Without mRunning no recorder is made, and the thread goes straight to cleanup.
            if (mRunning) {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        audioBitrate,
                        channelConfiguration,
                        AudioFormat.ENCODING_PCM_16BIT,
                        mMinBufferSize);

                // These three effects are requested through AudioUtil before recording starts.
                mAudioUtil.enableAcousticEchoCanceler(recorder);
                mAudioUtil.enableNoiseSuppressor(recorder);
                mAudioUtil.enableAutomaticGainControl(recorder);

                if (recorder.getState() != AudioRecord.STATE_UNINITIALIZED) {
                    recorder.startRecording();
                } else  {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "Uninitialized recorder in ThreadIntercom");
                    }
                }
            }

            if (recorder != null) {
                mIntercomActive = true;

                while (mRunning && mIntercomActive) {
                    mReadBytes = recorder.read(mInputBuffer, 0, mInputBuffer.length);
                    if (mReadBytes > 0) {
                        while (mReadBytes > 0) {
                            // Encode to IMA ADPCM; unconsumed input bytes are moved to the buffer start
                            int[] resArray = mImaAdpcmCodec.encodeImaAdpcm(mInputBuffer, mReadBytes, mOutputBuffer);
                            // resArray[0] is the number of encoded bytes in mOutputBuffer and
                            // resArray[1] the number of input bytes left for the next call; the
                            // inner loop repeats until none are left.
                            int encLen = resArray[0];
                            System.arraycopy(mInputBuffer, mReadBytes - resArray[1], mInputBuffer, 0, resArray[1]);
                            mReadBytes = resArray[1];

                            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                Log.d(TAG, String.format("encLen: %d, mReadBytes: %d", encLen, mReadBytes));
                            }
                            // Encoded bytes pile up in mSoundBuffer until at least 256 are there,
                            // then go out as one packet. Example: outputs of 200 and 200 bytes
                            // send nothing after the first and a single 400-byte packet after the
                            // second. audioPara stays 0 and mFlag 2 for every packet.
                            if (encLen > 0) {
                                System.arraycopy(mOutputBuffer, 0, mSoundBuffer, mSoundBufferSize, encLen);
                                mSoundBufferSize += encLen;

                                if (mSoundBufferSize >= 256) {
                                    sendAudioDataToDevice(mSoundBuffer, mSoundBufferSize, audioPara, mFlag);
                                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                        Log.d(TAG, String.format("INTERCOM=%d", mSoundBufferSize));
                                    }
                                    mSoundBufferSize = 0;
                                } else {
                                    if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                        Log.d(TAG, "soundBufferSize < 256 * 3");
                                    }
                                }
                            } else {
                                if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                                    Log.d(TAG, "encLen <= 0");
                                }
                            }
                        }
                    } else {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "mReadBytes <= 0");
                        }
                    }
                    if (!mIntercomActive) {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                            Log.d(TAG, "Breaking because intercom isn't active");
                        }
                        break;
                    }
                }
            } else {
                if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                    Log.e(TAG, "Null recorder in ThreadIntercom");
                }
            }

            // Cleanup runs however the loop ended; if stop throws, for example on a recorder that
            // never started recording, the exception is caught and release still runs.
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (IllegalStateException ise) {
                    if (LogUtil.isLoggable(TAG, Log.ERROR, sLoggingEnabled)) {
                        Log.e(TAG, "IllegalStateException while stopping intercom", ise);
                    }
                }
                recorder.release();
            }
            mImaAdpcmCodec.deinit();
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "Exiting ThreadIntercom");
            }
            // Cleared last, after the codec is deinitialized, so a startIntercom after this point
            // creates a new thread.
            mThreadIntercom = null;
        }

        /**
         * Only clears the flag, without joining; the loop sees it after its current read and
         * encode round.
         */
        void stopThread() {
            if (LogUtil.isLoggable(TAG, Log.DEBUG, sLoggingEnabled)) {
                Log.d(TAG, "stopThread called for ThreadIntercom");
            }
            mIntercomActive = false;
        }
    }
}
