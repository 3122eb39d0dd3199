/*
 * Codec identifiers: one video value and two audio values, with AUDIO_PCM just one below
 * AUDIO_ADPCM.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define audio/video codecs
 */
@SuppressWarnings({"WeakerAccess", "unused", "javadoc"})
public class Codecs {
    public static final int VIDEO_H264 = 3;

    public static final int AUDIO_ADPCM = 0x500;
    public static final int AUDIO_PCM = 0x4ff;
}
