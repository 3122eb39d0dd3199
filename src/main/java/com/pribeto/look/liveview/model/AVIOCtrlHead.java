package com.pribeto.look.liveview.model;

import android.support.annotation.VisibleForTesting;

/**
 * AVIOCtrlHead is a helper class that is used to encapsulated the IOCtrl Head data coming from the camera device.
 */
public class AVIOCtrlHead {
    /**
     * The header is 16 bytes, but only bytes 0 to 4 are parsed.
     */
    public final static int LEN_HEAD = 16;

    /**
     * One part of the data structure containing IOCtrl data
     */
    private int mIOCtrlType = 0;

    /**
     * One part of the data structure containing IOCtrl data. This is the size of some arbitrary data
     * that is sent along with other IOCtrl data.
     */
    private int mIOCtrlDataSize = 0;

    /**
     * One part of the data structure containing IOCtrl data
     */
    private byte mXorKey = 0;

    /**
     * Sets the data contained in this object to the specified IOCtrl header.
     *
     * @param header         the IOCtrl header data to set
     * @param sourceStartPos the index within header to pull the data
     */
    public void setData(byte[] header, int sourceStartPos) {
        // A null or short buffer zeroes every field, so a type of 0 and a size of 0 also mean "no
        // valid header".
        if (header == null || header.length < (sourceStartPos + LEN_HEAD)) {
            reset();
            return;
        }
        // Both fields are unsigned 16-bit little-endian values, so bytes 0x01 0x02 give 0x0201,
        // which is 513.
        mIOCtrlType = (header[sourceStartPos] & 0xFF) | (header[sourceStartPos + 1] & 0xFF) << 8;
        mIOCtrlDataSize = (header[sourceStartPos + 2] & 0xFF) | (header[sourceStartPos + 3] & 0xFF) << 8;
        mXorKey = header[sourceStartPos + 4];
    }

    /**
     * Resets the header values contained in this object to zero
     */
    @VisibleForTesting
    public void reset() {
        mIOCtrlType = 0;
        mIOCtrlDataSize = 0;
        mXorKey = 0;
    }

    /**
     * @return the IOCtrl Type value stored in this object
     */
    public int getIOCtrlType() {
        return mIOCtrlType;
    }

    /**
     * @return the IOCtrl data size value stored in this object
     */
    public int getDataSize() {
        return mIOCtrlDataSize;
    }

    public byte getXorKey() {
        return mXorKey;
    }

}
