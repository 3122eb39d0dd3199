package com.pribeto.look.liveview.constants;

/**
 * Constants that define record types
 */
@SuppressWarnings("javadoc")
public class IOCtrlRecord {
    /**
     * Record operation code in hex, sent as an IO control value.
     */
    public static final int DOWNLOAD_UPDATE_STATE = 0x000F;
}
