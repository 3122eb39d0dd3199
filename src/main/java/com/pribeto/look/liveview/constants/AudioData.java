package com.pribeto.look.liveview.constants;

/**
 * Constants that define audio data bits
 */
@SuppressWarnings("WeakerAccess")
public class AudioData {
    /**
     * A flag value, not a bit count.
     */
    public static final int BITS_16 = 1;
}
