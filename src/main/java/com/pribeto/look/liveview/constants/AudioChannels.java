package com.pribeto.look.liveview.constants;

/**
 * Constants that define audio channels
 */
@SuppressWarnings({"WeakerAccess", "javadoc"})
public class AudioChannels {
    // Channel codes are indices, not channel counts.
    public static final int MONO = 0;
    public static final int STEREO = 1;
}
