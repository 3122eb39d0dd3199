/*
 * Switches on the platform's capture-side audio effects for an AudioRecord's session. Each method
 * creates one effect bound to audioRecord.getAudioSessionId(), enables it and returns it. It
 * returns null when audioRecord is null or when create gives null because the effect is
 * unavailable. No reference is kept here, so the caller owns the returned effect and its release.
 */
package com.pribeto.look.liveview.util;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public class AudioUtil {
    /**
     * Eagerly created single instance; the private constructor stops any other instance from being
     * made.
     */
    private static final AudioUtil AUDIO_UTIL = new AudioUtil();

    private AudioUtil() {}

    public static AudioUtil getInstance() {
        return AUDIO_UTIL;
    }

    public AcousticEchoCanceler enableAcousticEchoCanceler(AudioRecord audioRecord) {
        AcousticEchoCanceler acousticEchoCanceler = null;

        if(audioRecord != null) {
            acousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
            if(acousticEchoCanceler != null) {
                acousticEchoCanceler.setEnabled(true);
            }
        }

        return acousticEchoCanceler;
    }

    public AutomaticGainControl enableAutomaticGainControl(AudioRecord audioRecord) {
        AutomaticGainControl automaticGainControl = null;

        if(audioRecord != null) {
            automaticGainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
            if(automaticGainControl != null) {
                automaticGainControl.setEnabled(true);
            }
        }

        return automaticGainControl;
    }

    public NoiseSuppressor enableNoiseSuppressor(AudioRecord audioRecord) {
        NoiseSuppressor noiseSuppressor = null;

        if(audioRecord != null) {
            noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
            if(noiseSuppressor != null) {
                noiseSuppressor.setEnabled(true);
            }
        }

        return noiseSuppressor;
    }
}
