/*
 * Decodes the fixed 16-byte header that precedes each camera frame. The caller passes a buffer and
 * start offset to setData, which unpacks every multi-byte field little-endian and splits one byte
 * into two 4-bit values; the getters then return those fields, several widened back to unsigned. A
 * buffer that is null or shorter than offset plus 16 falls back to reset instead of reading.
 */
package com.pribeto.look.liveview.model;

/**
 * AVFrameHead is a helper class that is used to encapsulated the frame header data coming from the camera device.
 */
public class AVFrameHead {

    public final static int LEN_HEAD = 16;

    private int nCodecID;
    private byte nOnlineNum;
    private byte flag;
    private byte codecPara1;
    private short codecPara2;
    private int nDataSize;
    private long nTimeStamp;

    private byte status;
    private byte XorKey;

    public void setData(byte[] byHead, int objStartPos) {
        if (byHead == null || byHead.length < (objStartPos + LEN_HEAD)) {
            reset();
            return;
        }

        // Bytes 0 and 1 form a 16-bit little-endian codec id, so bytes 0x4E, 0x00 give 78.
        nCodecID = byHead[objStartPos] & 0xFF;
        nCodecID = (nCodecID | (byHead[objStartPos + 1] & 0xFF) << 8);

        // Byte 2 holds two values: the low nibble goes to nOnlineNum and the high nibble to
        // status, so 0x31 gives online 1 and status 3.
        nOnlineNum = (byte) (byHead[objStartPos + 2] & 0x0F);
        status = (byte)((byHead[objStartPos + 2] & 0xf0) >>> 4);

        flag = byHead[objStartPos + 3];

        XorKey = byHead[objStartPos + 4];

        codecPara1 = byHead[objStartPos + 5];
        // Bytes 6 and 7 are little-endian but kept in a short, so values from 0x8000 upward read
        // back negative from getAdpcmPreSample.
        codecPara2 = (short) (byHead[objStartPos + 6] & 0xFF);
        codecPara2 = (short) (codecPara2 | (byHead[objStartPos + 7] & 0xFF) << 8);

        // Bytes 8 to 11 form a 32-bit little-endian size in an int; a top byte of 0x80 or more
        // makes it negative.
        nDataSize = byHead[objStartPos + 8] & 0xFF;
        nDataSize = nDataSize | (byHead[objStartPos + 9] & 0xFF) << 8;
        nDataSize = nDataSize | (byHead[objStartPos + 10] & 0xFF) << 16;
        nDataSize = nDataSize | (byHead[objStartPos + 11] & 0xFF) << 24;

        nTimeStamp = (long) (byHead[objStartPos + 12] & 0xFF);
        // The top byte is widened to long before shifting, so nTimeStamp holds the 32-bit value
        // unsigned.
        nTimeStamp |= (byHead[objStartPos + 13] & 0xFF) << 8;
        nTimeStamp |= (byHead[objStartPos + 14] & 0xFF) << 16;
        // This cast to long before the shift keeps a top byte such as 0x80 from becoming the int
        // sign bit, giving 2147483648 rather than a negative number.
        nTimeStamp |= ((long) (byHead[objStartPos + 15] & 0xFF)) << 24;
    }

    /**
     * Used only when the buffer is too short to hold a whole header.
     */
    private void reset() {
        nCodecID = 0;
        nOnlineNum = 0;
        flag = 0;
        codecPara1 = 0;
        codecPara2 = 0;
        nDataSize = 0;
        nTimeStamp = 0;

    }

    public int getCodecID() {
        return nCodecID;
    }

    public int getOnlineNum() {
        // Masking undoes sign extension of the stored byte so the caller gets 0 to 255.
        return 0xFF & nOnlineNum;
    }

    public int getFlag() {
        return 0xFF & flag;
    }

    public byte getXorKey() {
        return XorKey;
    }



    public short getAdpcmPreSample() {
        return codecPara2;
    }

    public int getAdpcmAudioIndex() {
        return 0xFF & codecPara1;
    }

    public int getDataSize() {
        return nDataSize;
    }

    public long getTimeStamp() {
        return nTimeStamp;
    }
    public int isRemoteRecording() {
        return (int) status ;
    }


}
