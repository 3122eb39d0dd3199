package com.pribeto.look.liveview.constants;

/**
 * Constants that define audio sample rates
 */
@SuppressWarnings("javadoc")
public class AudioSample {
    /**
     * A format code, not a rate in hertz.
     */
    public static final int RATE_8K = 0;
}
