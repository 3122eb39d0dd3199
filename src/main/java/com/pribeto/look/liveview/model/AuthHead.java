package com.pribeto.look.liveview.model;

/**
 * AuthHead is a helper class that is used to encapsulated the auth head data coming from the camera device.
 */
public class AuthHead {
    /**
     * The auth header is 16 bytes long, but only the first four are read.
     */
    public final static int LEN_HEAD = 16;

    private int mAuthType = 0;
    private int mAuthDataSize = 0;

    public void setData(byte[] authArray) {
        // Unlike the other headers this one takes no offset and always reads from index 0.
        if (authArray == null || authArray.length < LEN_HEAD) {
            reset();
            return;
        }

        // The type and size are each 16-bit little-endian values in the range 0 to 65535.
        mAuthType = (authArray[0] & 0xFF) | (authArray[1] & 0xFF) << 8;
        mAuthDataSize = (authArray[2] & 0xFF) | (authArray[3] & 0xFF) << 8;
    }

    private void reset() {
        mAuthType = 0;
        mAuthDataSize = 0;
    }

    public int getAuthType() {
        return mAuthType;
    }

    public int getDataSize() {
        return mAuthDataSize;
    }

}
