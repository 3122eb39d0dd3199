package com.pribeto.look.liveview.model;

/**
 * AVStreamIOHead is the 4-byte head in front of every message on a channel: bytes 0-2 hold the
 * body length (little-endian) and byte 3 the stream IO type (see SIOTypes).
 */
public class AVStreamIOHead {
    public final static int LEN_HEAD = 4;

    private int mDataSize;
    private int mStreamIOType;

    public void setData(byte[] head) {
        if (head == null || head.length < LEN_HEAD) {
            mDataSize = 0;
            mStreamIOType = 0;
            return;
        }
        mDataSize = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16;
        mStreamIOType = head[3] & 0xFF;
    }

    public int getDataSize() {
        return mDataSize;
    }

    public int getStreamIOType() {
        return mStreamIOType;
    }
}
