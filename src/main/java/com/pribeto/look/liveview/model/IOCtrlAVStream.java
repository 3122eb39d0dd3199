package com.pribeto.look.liveview.model;

/**
 * IOCtrlAVStream is the payload of the start/stop video, audio and intercom IOCtrls: the camera
 * channel (little-endian int) followed by 4 reserved bytes.
 */
public class IOCtrlAVStream {
    private final int mChannel;

    public IOCtrlAVStream(int channel) {
        mChannel = channel;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[8];
        System.arraycopy(Packet.intToByteArray_Little(mChannel), 0, bytes, 0, 4);
        return bytes;
    }
}
