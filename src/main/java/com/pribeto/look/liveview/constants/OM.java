/*
 * Message type codes numbered 5210 to 5214, above the AVInfo and ConnectionInfo ranges, so none of
 * the three sets share a value.
 */
package com.pribeto.look.liveview.constants;

/**
 * Message types
 */
@SuppressWarnings({"javadoc", "unused"})
public class OM {
    public static final int GET_ONE_PIC_FROM_STREAM = 5210;
    public static final int IOCTRL_RECORD_PLAY_END = 5211;
    public static final int SHOW_DEVICE_VIDEO = 5212;
    public static final int SHOW_OFFLINE_PIC = 5213;
    public static final int GET_ONE_PIC_TIMEOUT = 5214;
}
