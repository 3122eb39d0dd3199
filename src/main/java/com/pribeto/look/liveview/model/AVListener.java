package com.pribeto.look.liveview.model;

import android.graphics.Bitmap;

/**
 * AVListener is an interface that provides a common way for listeners to receive information from
 * the AVControllers.
 */
public interface AVListener {

    /**
     * Used for listeners to receive AV information from observables.
     *
     * @param sender    the class that is sending the info
     * @param infoType   the type of info specifying the use of the object
     * @param arg1       any int value
     * @param arg2       any int value
     */
    void updateAVInfo(Object sender, int infoType, int arg1, int arg2);

    /**
     * Used for listeners to receive AV information from observables.
     *
     * @param sender     the class that is sending the info
     * @param video     the video bitmap
     */
    void updateVideoFrame(Object sender, Bitmap video);

}
