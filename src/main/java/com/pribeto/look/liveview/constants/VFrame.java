/*
 * Video frame flag values; FLAG_I, equal to 0, is the only one defined.
 */
package com.pribeto.look.liveview.constants;

@SuppressWarnings("javadoc")
public class VFrame {
    public static final int FLAG_I = 0;
}
