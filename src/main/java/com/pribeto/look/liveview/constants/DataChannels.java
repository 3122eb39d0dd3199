/*
 * Channel identifiers typed as byte, with values 0, 1, 3 and 4; no constant here has the value 2.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define data channels
 */
@SuppressWarnings("WeakerAccess")
public class DataChannels {
    public static final byte IOCTRL = 0x00;
    public static final byte AV_DATA_DEVICE_TO_CLIENT = 0x01;
    public static final byte PLAYBACK_DEVICE_TO_CLIENT = 0x03;
    public static final byte DOWNLOAD_DEVICE_TO_CLIENT = 0x04;
}
