/*
 * Audio and video status codes in the 5111 to 5116 range, with no 5113; none overlaps
 * ConnectionInfo or OM.
 */
package com.pribeto.look.liveview.constants;

/**
 * Audio Video info
 */
@SuppressWarnings({"javadoc"})
public class AVInfo {
    public static final int ONLINE = 5111;
    public static final int RESOLUTION = 5112;
    public static final int GET_FRAME = 5116;
    public static final int REMOTE_RECORDING = 5114;
    public static final int VIDEO_BUSY = 5115;
}
