/*
 * IO control message type codes. Video, audio and intercom each have a start code one below their
 * stop code, and the device info request and response are 5 and 6.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define IO control types
 */
@SuppressWarnings("WeakerAccess")
public class IOCtrlTypes {
    public static final int UNKNOWN = 0x0000;
    public static final int VIDEO_START = 0x0001;
    public static final int VIDEO_STOP = 0x0002;
    public static final int AUDIO_START = 0x0003;
    public static final int AUDIO_STOP = 0x0004;
    public static final int DEVINFO_REQUEST = 0x0005;
    public static final int DEVINFO_RESPONSE = 0x0006;
    public static final int PTZ_COMMAND = 0x0009;

    /**
     * Intercom start and stop follow the same rule of start being one below stop, at 0x13 and
     * 0x14.
     */
    public static final int INTERCOM_START = 0x0013;
    public static final int INTERCOM_STOP = 0x0014;

    public static final int APP_LINK_REQUEST = 0x00DE;

    public static final int VIDEO_BUSY_RESPONSE = 0x00CC;

    /**
     * These direction values reuse 1 to 4, the same numbers as VIDEO_START through AUDIO_STOP, so
     * a value on its own does not tell which set it belongs to.
     */
    public static final int PTZ_UP = 0x01;
    public static final int PTZ_DOWN = 0x02;
    public static final int PTZ_LEFT = 0x03;
    public static final int PTZ_RIGHT = 0x04;

}
